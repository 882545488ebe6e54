/*
 * Connects this module's layouts to their data binding classes. getDataBinder turns a layout
 * resource id into a local number from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view's tag equals the expected "layout/<name>_0" string before building the
 * matching Impl class. getLayoutId works the other way, from a tag to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies lists the
 * mappers of the other packages this module relies on.
 */
package com.zalnolio.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.device.databinding.DialogPinCodeBindingImpl;
import com.zalnolio.device.databinding.DialogSelectHotspotBindingImpl;
import com.zalnolio.device.databinding.FragmentActivatorBindingImpl;
import com.zalnolio.device.databinding.FragmentActivatorFailBindingImpl;
import com.zalnolio.device.databinding.FragmentActivatorSuccessBindingImpl;
import com.zalnolio.device.databinding.FragmentAddDeivceGuideBindingImpl;
import com.zalnolio.device.databinding.FragmentConfigWifiBindingImpl;
import com.zalnolio.device.databinding.ItemAddRoomTagBindingImpl;
import com.zalnolio.device.databinding.ItemDeviceConnectStateListBindingImpl;
import com.zalnolio.device.databinding.ItemRoomTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a key it does not hold, so 0 means the layout is not one of this module's ten.
   */
  private static final int LAYOUT_DIALOGPINCODE = 1;

  private static final int LAYOUT_DIALOGSELECTHOTSPOT = 2;

  private static final int LAYOUT_FRAGMENTACTIVATOR = 3;

  private static final int LAYOUT_FRAGMENTACTIVATORFAIL = 4;

  private static final int LAYOUT_FRAGMENTACTIVATORSUCCESS = 5;

  private static final int LAYOUT_FRAGMENTADDDEIVCEGUIDE = 6;

  private static final int LAYOUT_FRAGMENTCONFIGWIFI = 7;

  private static final int LAYOUT_ITEMADDROOMTAG = 8;

  private static final int LAYOUT_ITEMDEVICECONNECTSTATELIST = 9;

  private static final int LAYOUT_ITEMROOMTAG = 10;

  /**
   * Sized for the ten entries put below, with R.layout ids as keys and the local numbers as
   * values. It is filled once, when the class is first loaded.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pin_code, LAYOUT_DIALOGPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_hotspot, LAYOUT_DIALOGSELECTHOTSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activator, LAYOUT_FRAGMENTACTIVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activator_fail, LAYOUT_FRAGMENTACTIVATORFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activator_success, LAYOUT_FRAGMENTACTIVATORSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_deivce_guide, LAYOUT_FRAGMENTADDDEIVCEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_wifi, LAYOUT_FRAGMENTCONFIGWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_room_tag, LAYOUT_ITEMADDROOMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_connect_state_list, LAYOUT_ITEMDEVICECONNECTSTATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_tag, LAYOUT_ITEMROOMTAG);
  }

  /**
   * For a known layout this either builds a binding or throws. It throws RuntimeException when the
   * root has no tag and IllegalArgumentException when the tag is not the one expected for that
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_pin_code gives 1. A layout id from any other module gives 0 and
    // ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing > 0 works because every local number is positive and a layout id that is not in the
    // table reads as 0.
    if(localizedLayoutId > 0) {
      // The tag is compared by exact string equality. A view whose layout id matches but whose tag
      // differs in any character still fails.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name with the prefix "layout/" and the
      // suffix "_0". For example, local number 3 needs "layout/fragment_activator_0".
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPINCODE: {
          if ("layout/dialog_pin_code_0".equals(tag)) {
            return new DialogPinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pin_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTHOTSPOT: {
          if ("layout/dialog_select_hotspot_0".equals(tag)) {
            return new DialogSelectHotspotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_hotspot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVATOR: {
          if ("layout/fragment_activator_0".equals(tag)) {
            return new FragmentActivatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activator is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVATORFAIL: {
          if ("layout/fragment_activator_fail_0".equals(tag)) {
            return new FragmentActivatorFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activator_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVATORSUCCESS: {
          if ("layout/fragment_activator_success_0".equals(tag)) {
            return new FragmentActivatorSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activator_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEIVCEGUIDE: {
          if ("layout/fragment_add_deivce_guide_0".equals(tag)) {
            return new FragmentAddDeivceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_deivce_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIGWIFI: {
          if ("layout/fragment_config_wifi_0".equals(tag)) {
            return new FragmentConfigWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_config_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDROOMTAG: {
          if ("layout/item_add_room_tag_0".equals(tag)) {
            return new ItemAddRoomTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_room_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECONNECTSTATELIST: {
          if ("layout/item_device_connect_state_list_0".equals(tag)) {
            return new ItemDeviceConnectStateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_connect_state_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMTAG: {
          if ("layout/item_room_tag_0".equals(tag)) {
            return new ItemRoomTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_tag is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside INTERNAL_LAYOUT_ID_LOOKUP. Every case in the switch returns a
    // binding or throws, so a known id never gets here.
    return null;
  }

  /**
   * Returns null for a null or empty array. For a layout of this module it throws RuntimeException
   * when views[0] has no tag, and in every other case it returns null.
   */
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

  /**
   * Looks the tag up in InnerLayoutIdLookup.sKeys. For example, "layout/item_room_tag_0" gives
   * R.layout.item_room_tag, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, so an unknown tag returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is in the table and maps to "_all". SparseArray.get returns null for any other id,
   * and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, with one mapper from each of eight other packages. The initial
   * capacity of 8 matches the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.base.DataBinderMapperImpl());
    result.add(new com.zalnolio.independent.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.rv.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    result.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * A table with the single entry 0 to "_all", used only through its static field.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The tag-to-layout table used by getLayoutId. Its ten keys must stay identical to the tag
   * strings that getDataBinder compares, and its values to the keys of INTERNAL_LAYOUT_ID_LOOKUP.
   * Otherwise getLayoutId would return a layout whose tag getDataBinder rejects.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/dialog_pin_code_0", R.layout.dialog_pin_code);
      sKeys.put("layout/dialog_select_hotspot_0", R.layout.dialog_select_hotspot);
      sKeys.put("layout/fragment_activator_0", R.layout.fragment_activator);
      sKeys.put("layout/fragment_activator_fail_0", R.layout.fragment_activator_fail);
      sKeys.put("layout/fragment_activator_success_0", R.layout.fragment_activator_success);
      sKeys.put("layout/fragment_add_deivce_guide_0", R.layout.fragment_add_deivce_guide);
      sKeys.put("layout/fragment_config_wifi_0", R.layout.fragment_config_wifi);
      sKeys.put("layout/item_add_room_tag_0", R.layout.item_add_room_tag);
      sKeys.put("layout/item_device_connect_state_list_0", R.layout.item_device_connect_state_list);
      sKeys.put("layout/item_room_tag_0", R.layout.item_room_tag);
    }
  }
}
