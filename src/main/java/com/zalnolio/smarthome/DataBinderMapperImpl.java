/*
 * Maps layout ids and view tags to bindings for the app module, and maps binding variable ids to
 * their names. It holds no layouts of its own, so its getDataBinder methods return null and its
 * tag lookups return 0. Fifteen other mappers come from collectDependencies: one per module, plus
 * the base adapters library. InnerBrLookup supplies the variable names for convertBrIdToString.
 */
package com.zalnolio.smarthome;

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
   * Built with capacity 0 and never filled in this class; get returns 0 for a missing key, and the
   * checks below treat 0 as not found.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);

    // Only a layout id found in the map leads to the tag check, and a view with no tag throws.
    if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        
    }

    // Null means this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no view to inspect, so it returns no binding.
    if(views == null || views.length == 0) {
        return null;
    }

    int localizedLayoutId = layoutIds.get(layoutId);

    if(localizedLayoutId > 0) {
        // Only the first view's tag is checked.
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        
    }

    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 matches the fifteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.account.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.base.DataBinderMapperImpl());
    result.add(new com.zalnolio.cloud.DataBinderMapperImpl());
    result.add(new com.zalnolio.device.DataBinderMapperImpl());
    result.add(new com.zalnolio.home.DataBinderMapperImpl());
    result.add(new com.zalnolio.independent.DataBinderMapperImpl());
    result.add(new com.zalnolio.message.DataBinderMapperImpl());
    result.add(new com.zalnolio.mine.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.rv.DataBinderMapperImpl());
    result.add(new com.zalnolio.share.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    result.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // Unboxes the Integer only when it is present; an absent key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id missing from sKeys, for example 13 or a negative id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public abstract static class InnerBrLookup {
    /**
     * Capacity 13 fits the entries exactly: 0 is _all, the id for every variable, and 1 to 12 are
     * view model variable names in alphabetical order.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "allDeviceViewModel");
      sKeys.put(3, "cameraListViewModel");
      sKeys.put(4, "homeViewModel");
      sKeys.put(5, "lawInfoViewModel");
      sKeys.put(6, "messageViewModel");
      sKeys.put(7, "mineViewModel");
      sKeys.put(8, "roomDeviceViewModel");
      sKeys.put(9, "settingViewModel");
      sKeys.put(10, "updatePasswordViewModel");
      sKeys.put(11, "userInfoViewModel");
      sKeys.put(12, "withdrawConsentViewModel");
    }
  }

  public abstract static class LayoutIdLookup {
    /**
     * Empty with capacity 0, so getLayoutId returns 0 for every tag unless entries are added
     * elsewhere.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
