/*
 * Maps layout ids of the base package to binding classes and chains the mappers of five other app
 * packages plus the library's base adapters. Only activity_web_engines is registered: layoutIds
 * turns its id into local number 1, and LayoutIdLookup maps its tag string back to that id.
 * getDataBinder checks the view's tag against that string before creating
 * ActivityWebEnginesBindingImpl.
 */
package com.zalnolio.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.base.databinding.ActivityWebEnginesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_web_engines, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for unregistered ids, so a layout id not put in the static block
    // skips the branch and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Only this exact string tag matches. A tag of any other value or type throws
          // IllegalArgumentException, while a missing tag has already thrown above.
          if ("layout/activity_web_engines_0".equals(tag)) {
            return new ActivityWebEnginesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_engines is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_web_engines_0" gives R.layout.activity_web_engines, while null
    // or any other tag gives 0.
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.rv.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    result.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return result;
  }

  public abstract static class BrIdLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      // Id 0 maps to "_all"; convertBrIdToString returns null for any other id.
      brIdNames.put(0, "_all");
    }
  }

  public abstract static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);
    static {
      layoutIdsByTag.put("layout/activity_web_engines_0", R.layout.activity_web_engines);
    }
  }
}
