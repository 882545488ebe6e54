/*
 * Data-binding mapper for the com.zalnolio.res package. getDataBinder never builds a binding
 * itself: after its tag check it returns null. Lookups can still reach the base adapters mapper
 * that collectDependencies returns. The tables are static and shared: layoutIds and
 * LayoutIdLookup.ids start empty, and BrIdLookup holds the variable names by id.
 */
package com.zalnolio.res;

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
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the tag check fires only for a layout id
    // mapped to a positive value.
    if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length guards keep views[0] from being read on a null or empty array.
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    // Listed as a dependency so lookups can fall through to the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no entry; id 0 yields "_all".
    return BrIdLookup.names.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIdLookup.ids.get(tag);
    return id != null ? id : 0;
  }

  // Maps layout tags to layout ids.
  public abstract static class LayoutIdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
  }

  // Maps binding variable ids to their names.
  public abstract static class BrIdLookup {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
      names.put(0, "_all");
    }
  }
}
