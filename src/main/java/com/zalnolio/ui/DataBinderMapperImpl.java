/*
 * Maps layout resource ids and layout tags to the data binding classes of eight dialog and camera
 * layouts. layoutIds turns an R.layout value into a private number from 1 to 8. getDataBinder
 * switches on that number, checks the view's tag against the expected "layout/<name>_0" string and
 * constructs the matching BindingImpl. InnerLayoutIdLookup holds the same pairs in reverse for
 * getLayoutId, and InnerBrLookup names the one variable id 0. collectDependencies returns four
 * further mappers from other packages.
 */
package com.zalnolio.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.databinding.ImiCommBottomDialogBindingImpl;
import com.zalnolio.ui.databinding.ImiCommBottomEditDialogBindingImpl;
import com.zalnolio.ui.databinding.ImiCommBottomListDialogBindingImpl;
import com.zalnolio.ui.databinding.ImiCommBottomTextDialogBindingImpl;
import com.zalnolio.ui.databinding.ImiCommProgressDialogBindingImpl;
import com.zalnolio.ui.databinding.ImiCommonListDialogSelecterItemBindingImpl;
import com.zalnolio.ui.databinding.ImiCommonSimpleListDialogitemBindingImpl;
import com.zalnolio.ui.databinding.ViewRoomDeviceCameraBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_IMICOMMBOTTOMDIALOG = 1;

  private static final int LAYOUT_IMICOMMBOTTOMEDITDIALOG = 2;

  private static final int LAYOUT_IMICOMMBOTTOMLISTDIALOG = 3;

  private static final int LAYOUT_IMICOMMBOTTOMTEXTDIALOG = 4;

  private static final int LAYOUT_IMICOMMPROGRESSDIALOG = 5;

  private static final int LAYOUT_IMICOMMONLISTDIALOGSELECTERITEM = 6;

  private static final int LAYOUT_IMICOMMONSIMPLELISTDIALOGITEM = 7;

  private static final int LAYOUT_VIEWROOMDEVICECAMERA = 8;

  /**
   * Holds one entry per layout that has a BindingImpl case in getDataBinder. It is filled once, in
   * the static block below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // Each key is an R.layout value that must stay in step with the tag strings in getDataBinder
    // and InnerLayoutIdLookup, so adding a layout means updating all three.
    layoutIds.put(R.layout.imi_comm_bottom_dialog, LAYOUT_IMICOMMBOTTOMDIALOG);
    layoutIds.put(R.layout.imi_comm_bottom_edit_dialog, LAYOUT_IMICOMMBOTTOMEDITDIALOG);
    layoutIds.put(R.layout.imi_comm_bottom_list_dialog, LAYOUT_IMICOMMBOTTOMLISTDIALOG);
    layoutIds.put(R.layout.imi_comm_bottom_text_dialog, LAYOUT_IMICOMMBOTTOMTEXTDIALOG);
    layoutIds.put(R.layout.imi_comm_progress_dialog, LAYOUT_IMICOMMPROGRESSDIALOG);
    layoutIds.put(R.layout.imi_common_list_dialog_selecter_item, LAYOUT_IMICOMMONLISTDIALOGSELECTERITEM);
    layoutIds.put(R.layout.imi_common_simple_list_dialogitem, LAYOUT_IMICOMMONSIMPLELISTDIALOGITEM);
    layoutIds.put(R.layout.view_room_device_camera, LAYOUT_VIEWROOMDEVICECAMERA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads back as 0 and skips the whole block, so the method returns null
    // instead of throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required: a null tag throws RuntimeException before any case is tried, even for
      // a known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.imi_comm_progress_dialog maps to 5, so the tag must equal
      // "layout/imi_comm_progress_dialog_0" and an ImiCommProgressDialogBindingImpl is returned;
      // any other tag throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_IMICOMMBOTTOMDIALOG: {
          if ("layout/imi_comm_bottom_dialog_0".equals(tag)) {
            return new ImiCommBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_comm_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMBOTTOMEDITDIALOG: {
          if ("layout/imi_comm_bottom_edit_dialog_0".equals(tag)) {
            return new ImiCommBottomEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_comm_bottom_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMBOTTOMLISTDIALOG: {
          if ("layout/imi_comm_bottom_list_dialog_0".equals(tag)) {
            return new ImiCommBottomListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_comm_bottom_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMBOTTOMTEXTDIALOG: {
          if ("layout/imi_comm_bottom_text_dialog_0".equals(tag)) {
            return new ImiCommBottomTextDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_comm_bottom_text_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMPROGRESSDIALOG: {
          if ("layout/imi_comm_progress_dialog_0".equals(tag)) {
            return new ImiCommProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_comm_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMONLISTDIALOGSELECTERITEM: {
          if ("layout/imi_common_list_dialog_selecter_item_0".equals(tag)) {
            return new ImiCommonListDialogSelecterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_common_list_dialog_selecter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMICOMMONSIMPLELISTDIALOGITEM: {
          if ("layout/imi_common_simple_list_dialogitem_0".equals(tag)) {
            return new ImiCommonSimpleListDialogitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imi_common_simple_list_dialogitem is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOMDEVICECAMERA: {
          if ("layout/view_room_device_camera_0".equals(tag)) {
            return new ViewRoomDeviceCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_room_device_camera is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup. For a known layout only views[0] is
    // checked, and a null tag there throws; every path that does not throw returns null.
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
    // A null or unregistered tag gives 0, the same "no layout" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    // tmpVal is unboxed only after the null check, so an absent key cannot throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null, because SparseArray.get
    // yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, and each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnolio.attach.DataBinderMapperImpl());
    result.add(new com.zalnolio.res.DataBinderMapperImpl());
    result.add(new com.zalnolio.str.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-entry table behind convertBrIdToString.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag check in getDataBinder. For example,
     * "layout/imi_comm_bottom_dialog_0" resolves to R.layout.imi_comm_bottom_dialog. There are
     * eight entries, matching layoutIds.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/imi_comm_bottom_dialog_0", R.layout.imi_comm_bottom_dialog);
      sKeys.put("layout/imi_comm_bottom_edit_dialog_0", R.layout.imi_comm_bottom_edit_dialog);
      sKeys.put("layout/imi_comm_bottom_list_dialog_0", R.layout.imi_comm_bottom_list_dialog);
      sKeys.put("layout/imi_comm_bottom_text_dialog_0", R.layout.imi_comm_bottom_text_dialog);
      sKeys.put("layout/imi_comm_progress_dialog_0", R.layout.imi_comm_progress_dialog);
      sKeys.put("layout/imi_common_list_dialog_selecter_item_0", R.layout.imi_common_list_dialog_selecter_item);
      sKeys.put("layout/imi_common_simple_list_dialogitem_0", R.layout.imi_common_simple_list_dialogitem);
      sKeys.put("layout/view_room_device_camera_0", R.layout.view_room_device_camera);
    }
  }
}
