/*
 * Resolves binding classes for this module's layouts. getDataBinder turns a layout resource id
 * into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the one string expected for that layout and constructs the matching binding. getLayoutId
 * runs the reverse path from tag string to resource id through InnerLayoutIdLookup.
 * convertBrIdToString maps binding variable ids to names through InnerBrLookup, and
 * collectDependencies lists nine other mappers. The lookup table, the switch cases and
 * InnerLayoutIdLookup must be kept in step whenever a layout is added or renamed.
 */
package com.zalnolio.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.databinding.FragmentAddDeviceBindingImpl;
import com.zalnolio.home.databinding.FragmentAddRoomBindingImpl;
import com.zalnolio.home.databinding.FragmentAllDeviceBindingImpl;
import com.zalnolio.home.databinding.FragmentCameraListBindingImpl;
import com.zalnolio.home.databinding.FragmentHomeBindingImpl;
import com.zalnolio.home.databinding.FragmentMoveRoomBindingImpl;
import com.zalnolio.home.databinding.FragmentRoomBindingImpl;
import com.zalnolio.home.databinding.FragmentRoomEditBindingImpl;
import com.zalnolio.home.databinding.FragmentRoomManageBindingImpl;
import com.zalnolio.home.databinding.FragmentRoomSettingBindingImpl;
import com.zalnolio.home.databinding.ItemAddDeviceListBindingImpl;
import com.zalnolio.home.databinding.ItemAddDeviceListGroupTitleBindingImpl;
import com.zalnolio.home.databinding.ItemCameraListBindingImpl;
import com.zalnolio.home.databinding.ItemPopwindowRoomManageListBindingImpl;
import com.zalnolio.home.databinding.ItemRoomManageListBindingImpl;
import com.zalnolio.home.databinding.ItemRoomMoveListBindingImpl;
import com.zalnolio.home.databinding.PopwidowAddFunctionLayoutBindingImpl;
import com.zalnolio.home.databinding.PopwindowRoomManageLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 18, one per layout. Starting at 1 lets 0, which
   * SparseIntArray.get returns for a missing key, mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTADDDEVICE = 1;

  private static final int LAYOUT_FRAGMENTADDROOM = 2;

  private static final int LAYOUT_FRAGMENTALLDEVICE = 3;

  private static final int LAYOUT_FRAGMENTCAMERALIST = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTMOVEROOM = 6;

  private static final int LAYOUT_FRAGMENTROOM = 7;

  private static final int LAYOUT_FRAGMENTROOMEDIT = 8;

  private static final int LAYOUT_FRAGMENTROOMMANAGE = 9;

  private static final int LAYOUT_FRAGMENTROOMSETTING = 10;

  private static final int LAYOUT_ITEMADDDEVICELIST = 11;

  private static final int LAYOUT_ITEMADDDEVICELISTGROUPTITLE = 12;

  private static final int LAYOUT_ITEMCAMERALIST = 13;

  private static final int LAYOUT_ITEMPOPWINDOWROOMMANAGELIST = 14;

  private static final int LAYOUT_ITEMROOMMANAGELIST = 15;

  private static final int LAYOUT_ITEMROOMMOVELIST = 16;

  private static final int LAYOUT_POPWIDOWADDFUNCTIONLAYOUT = 17;

  private static final int LAYOUT_POPWINDOWROOMMANAGELAYOUT = 18;

  /**
   * Capacity 18 matches the number of put calls below. Keys are layout resource ids and values are
   * the internal numbers above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device, LAYOUT_FRAGMENTADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_room, LAYOUT_FRAGMENTADDROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_device, LAYOUT_FRAGMENTALLDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_list, LAYOUT_FRAGMENTCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_room, LAYOUT_FRAGMENTMOVEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room, LAYOUT_FRAGMENTROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_edit, LAYOUT_FRAGMENTROOMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_manage, LAYOUT_FRAGMENTROOMMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_setting, LAYOUT_FRAGMENTROOMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device_list, LAYOUT_ITEMADDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device_list_group_title, LAYOUT_ITEMADDDEVICELISTGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_list, LAYOUT_ITEMCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popwindow_room_manage_list, LAYOUT_ITEMPOPWINDOWROOMMANAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_manage_list, LAYOUT_ITEMROOMMANAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_move_list, LAYOUT_ITEMROOMMOVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwidow_add_function_layout, LAYOUT_POPWIDOWADDFUNCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_room_manage_layout, LAYOUT_POPWINDOWROOMMANAGELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table gives 0, for example a layout from another module.
    // fragment_home gives 5.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper handles. An untagged view cannot be matched
      // to a binding and fails at once with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // quoting the tag it received. This keeps a view inflated from a different layout from
      // getting the wrong binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDDEVICE: {
          // A view tagged "layout/fragment_add_device_0" passed with R.layout.fragment_add_device
          // yields a FragmentAddDeviceBindingImpl. The same view passed with
          // R.layout.fragment_room reaches that case instead and throws.
          if ("layout/fragment_add_device_0".equals(tag)) {
            return new FragmentAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDROOM: {
          if ("layout/fragment_add_room_0".equals(tag)) {
            return new FragmentAddRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLDEVICE: {
          if ("layout/fragment_all_device_0".equals(tag)) {
            return new FragmentAllDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERALIST: {
          if ("layout/fragment_camera_list_0".equals(tag)) {
            return new FragmentCameraListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVEROOM: {
          if ("layout/fragment_move_room_0".equals(tag)) {
            return new FragmentMoveRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_move_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOM: {
          if ("layout/fragment_room_0".equals(tag)) {
            return new FragmentRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMEDIT: {
          if ("layout/fragment_room_edit_0".equals(tag)) {
            return new FragmentRoomEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMMANAGE: {
          if ("layout/fragment_room_manage_0".equals(tag)) {
            return new FragmentRoomManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMSETTING: {
          if ("layout/fragment_room_setting_0".equals(tag)) {
            return new FragmentRoomSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDDEVICELIST: {
          if ("layout/item_add_device_list_0".equals(tag)) {
            return new ItemAddDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDDEVICELISTGROUPTITLE: {
          if ("layout/item_add_device_list_group_title_0".equals(tag)) {
            return new ItemAddDeviceListGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_device_list_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERALIST: {
          if ("layout/item_camera_list_0".equals(tag)) {
            return new ItemCameraListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPWINDOWROOMMANAGELIST: {
          if ("layout/item_popwindow_room_manage_list_0".equals(tag)) {
            return new ItemPopwindowRoomManageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popwindow_room_manage_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMMANAGELIST: {
          if ("layout/item_room_manage_list_0".equals(tag)) {
            return new ItemRoomManageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_manage_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMMOVELIST: {
          if ("layout/item_room_move_list_0".equals(tag)) {
            return new ItemRoomMoveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_move_list is invalid. Received: " + tag);
        }
        // The comparison is an exact string match, so the popwidow spelling must be identical in
        // the tag, the resource field and this case.
        case  LAYOUT_POPWIDOWADDFUNCTIONLAYOUT: {
          if ("layout/popwidow_add_function_layout_0".equals(tag)) {
            return new PopwidowAddFunctionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwidow_add_function_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POPWINDOWROOMMANAGELAYOUT: {
          if ("layout/popwindow_room_manage_layout_0".equals(tag)) {
            return new PopwindowRoomManageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_room_manage_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP. Every listed id maps to
    // one of the cases above, which either return a binding or throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. After the tag check, every path returns null
      // because no layout here is handled through this overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    // The null check avoids unboxing a missing entry. For example, "layout/fragment_room_0" gives
    // R.layout.fragment_room, while an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 4, so callers receive null for an
    // unknown variable id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 9 equals the number of mappers added. Every call builds a new list with
    // fresh mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The androidx base adapters mapper is added first, followed by the eight module mappers in
    // package-name order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.base.DataBinderMapperImpl());
    result.add(new com.zalnolio.device.DataBinderMapperImpl());
    result.add(new com.zalnolio.independent.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.rv.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    result.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to names. Id 0, "_all", sits alongside the four view-model variable
   * names.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 5 matches the five entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "allDeviceViewModel");
      sKeys.put(2, "cameraListViewModel");
      sKeys.put(3, "homeViewModel");
      sKeys.put(4, "roomDeviceViewModel");
    }
  }

  /**
   * Maps tag strings to layout resource ids, the inverse of the tag checks in getDataBinder. Its
   * 18 keys are the same strings those cases compare against.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/fragment_add_device_0", R.layout.fragment_add_device);
      sKeys.put("layout/fragment_add_room_0", R.layout.fragment_add_room);
      sKeys.put("layout/fragment_all_device_0", R.layout.fragment_all_device);
      sKeys.put("layout/fragment_camera_list_0", R.layout.fragment_camera_list);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_move_room_0", R.layout.fragment_move_room);
      sKeys.put("layout/fragment_room_0", R.layout.fragment_room);
      sKeys.put("layout/fragment_room_edit_0", R.layout.fragment_room_edit);
      sKeys.put("layout/fragment_room_manage_0", R.layout.fragment_room_manage);
      sKeys.put("layout/fragment_room_setting_0", R.layout.fragment_room_setting);
      sKeys.put("layout/item_add_device_list_0", R.layout.item_add_device_list);
      sKeys.put("layout/item_add_device_list_group_title_0", R.layout.item_add_device_list_group_title);
      sKeys.put("layout/item_camera_list_0", R.layout.item_camera_list);
      sKeys.put("layout/item_popwindow_room_manage_list_0", R.layout.item_popwindow_room_manage_list);
      sKeys.put("layout/item_room_manage_list_0", R.layout.item_room_manage_list);
      sKeys.put("layout/item_room_move_list_0", R.layout.item_room_move_list);
      sKeys.put("layout/popwidow_add_function_layout_0", R.layout.popwidow_add_function_layout);
      sKeys.put("layout/popwindow_room_manage_layout_0", R.layout.popwindow_room_manage_layout);
    }
  }
}
