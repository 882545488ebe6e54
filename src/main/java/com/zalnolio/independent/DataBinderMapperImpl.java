/*
 * Acts as a data-binding mapper with no layouts of its own. Its layout and tag tables are empty
 * and its binding-id table holds only "_all", so its lookups resolve nothing. Its real work is
 * collectDependencies, which lists the mappers of other modules for the framework to search.
 */
package com.zalnolio.independent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty, so get returns 0 for every layoutId; the tag checks below never fire and both
   * overloads return null.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(layoutIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array yields null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List collectDependencies() {
    // Each call builds new mapper instances, one for each of the seven adds below.
    ArrayList dependencies = new ArrayList(7);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.attach.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.base.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.res.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.rv.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.str.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns "_all" for id 0 and null for any other id, since SparseArray.get gives null for a
    // missing key.
    return BrIdMap.brIdNames.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // With an empty table, every tag maps to 0, the same result as a null tag.
    Integer tmpVal = LayoutIdMap.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public abstract static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(0);

  }

  public abstract static class BrIdMap {
    public static final SparseArray<String> brIdNames = new SparseArray<>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

}
