/*
 * Resolves this module's three layouts to their binding classes for the data binding library. A
 * layout resource id is first turned into a local code by INTERNAL_LAYOUT_ID_LOOKUP, and the
 * view's tag must then equal that layout's expected tag string before a binding is built.
 * InnerLayoutIdLookup maps the same tag strings back to layout ids. collectDependencies lists the
 * mappers of other modules, and InnerBrLookup names the single binding-variable id 0.
 */
package com.zalnolio.cloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.cloud.databinding.FragmentCloudBindingImpl;
import com.zalnolio.cloud.databinding.ItemCloudStorageDeviceListBindingImpl;
import com.zalnolio.cloud.databinding.ItemRightsListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTCLOUD = 1;

  private static final int LAYOUT_ITEMCLOUDSTORAGEDEVICELIST = 2;

  private static final int LAYOUT_ITEMRIGHTSLIST = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud, LAYOUT_FRAGMENTCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_storage_device_list, LAYOUT_ITEMCLOUDSTORAGEDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rights_list, LAYOUT_ITEMRIGHTSLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from any other module yields 0, skips the switch and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so an untagged view fails with the same error for
      // every one of the three layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCLOUD: {
          // Only this exact string is accepted; any other tag, even a non-null one, throws below
          // rather than returning null.
          if ("layout/fragment_cloud_0".equals(tag)) {
            return new FragmentCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDSTORAGEDEVICELIST: {
          if ("layout/item_cloud_storage_device_list_0".equals(tag)) {
            return new ItemCloudStorageDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_storage_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRIGHTSLIST: {
          if ("layout/item_rights_list_0".equals(tag)) {
            return new ItemRightsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rights_list is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper builds no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null and unknown tags both give 0, the same no-layout value used by
    // INTERNAL_LAYOUT_ID_LOOKUP.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives "_all" for id 0 and null for any other id, since SparseArray.get returns null for a
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.base.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.rv.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    result.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keep these tag strings in step with the ones compared in getDataBinder, or a tag resolved here
   * would be rejected there.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_cloud_0", R.layout.fragment_cloud);
      sKeys.put("layout/item_cloud_storage_device_list_0", R.layout.item_cloud_storage_device_list);
      sKeys.put("layout/item_rights_list_0", R.layout.item_rights_list);
    }
  }
}
