/*
 * Connects this module's data-bound layout resources to their binding classes and answers the
 * reverse lookups that the AndroidX data binding library asks of a mapper. A layout resource id is
 * first turned by layoutIdMap into a local number from 1 to 31. That number picks a switch case,
 * and the view's tag must then equal the expected "layout/<name>_0" string before the matching
 * binding object is built. getLayoutId goes the other way, from such a tag string back to the
 * resource id, through InnerLayoutIdLookup, while convertBrIdToString resolves binding variable
 * ids through InnerBrLookup. collectDependencies returns the mappers of other packages, so the
 * library can ask them about layouts that are not in this table.
 */
package com.zalnolio.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.databinding.FragmentAboutBindingImpl;
import com.zalnolio.mine.databinding.FragmentAutoUpdateBindingImpl;
import com.zalnolio.mine.databinding.FragmentCheckUpdateBindingImpl;
import com.zalnolio.mine.databinding.FragmentChooseFeedbackProblemTypeBindingImpl;
import com.zalnolio.mine.databinding.FragmentCommonProblemBindingImpl;
import com.zalnolio.mine.databinding.FragmentFeedbackDetailBindingImpl;
import com.zalnolio.mine.databinding.FragmentFeedbackHistoryRecordBindingImpl;
import com.zalnolio.mine.databinding.FragmentFirmwareUpdateVersionRecordBindingImpl;
import com.zalnolio.mine.databinding.FragmentHelpAndFeedbackBindingImpl;
import com.zalnolio.mine.databinding.FragmentLawInfoBindingImpl;
import com.zalnolio.mine.databinding.FragmentMineBindingImpl;
import com.zalnolio.mine.databinding.FragmentPhotoCheckBindingImpl;
import com.zalnolio.mine.databinding.FragmentProblemFeedbackBindingImpl;
import com.zalnolio.mine.databinding.FragmentSettingBindingImpl;
import com.zalnolio.mine.databinding.FragmentSettingConfigBindingImpl;
import com.zalnolio.mine.databinding.FragmentUpdateHistoryRecordBindingImpl;
import com.zalnolio.mine.databinding.FragmentUpdatePasswordBindingImpl;
import com.zalnolio.mine.databinding.FragmentUserInfoBindingImpl;
import com.zalnolio.mine.databinding.FragmentWithdrawConsentBindingImpl;
import com.zalnolio.mine.databinding.ItemAutoUpdateListBindingImpl;
import com.zalnolio.mine.databinding.ItemDeviceUpdateListBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackAudioBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackDeviceListBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackHistoryRecordListBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackMoreOperateListBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackProblemTypeGroupChildBindingImpl;
import com.zalnolio.mine.databinding.ItemFeedbackProblemTypeGroupTitleBindingImpl;
import com.zalnolio.mine.databinding.ItemFirmwareUpdateVersionRecordListBindingImpl;
import com.zalnolio.mine.databinding.ItemSelectListBindingImpl;
import com.zalnolio.mine.databinding.ItemUpdateHistoryRecordListBindingImpl;
import com.zalnolio.mine.databinding.SelectListDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup table is filled in a static initializer and only read by the methods below. The two
 * nested tables are built by the JVM the first time their holder class is touched, so their cost
 * is paid on the first getLayoutId or convertBrIdToString call rather than when this class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids, whose values are assigned at build time and are not
   * contiguous, and values are the dense case numbers 1 to 31 used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for a missing key, so 0 is reserved to mean "not a layout of this
   * module" and no entry may use it. The initial capacity equals the 31 entries put below.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(31);

  static {
    // Each number here must equal the case label that builds the same layout's binding.
    // Renumbering one entry without its case would make getDataBinder build the wrong binding or
    // throw on a valid tag.
    layoutIdMap.put(R.layout.fragment_about, 1);
    layoutIdMap.put(R.layout.fragment_auto_update, 2);
    layoutIdMap.put(R.layout.fragment_check_update, 3);
    layoutIdMap.put(R.layout.fragment_choose_feedback_problem_type, 4);
    layoutIdMap.put(R.layout.fragment_common_problem, 5);
    layoutIdMap.put(R.layout.fragment_feedback_detail, 6);
    layoutIdMap.put(R.layout.fragment_feedback_history_record, 7);
    layoutIdMap.put(R.layout.fragment_firmware_update_version_record, 8);
    layoutIdMap.put(R.layout.fragment_help_and_feedback, 9);
    layoutIdMap.put(R.layout.fragment_law_info, 10);
    layoutIdMap.put(R.layout.fragment_mine, 11);
    layoutIdMap.put(R.layout.fragment_photo_check, 12);
    layoutIdMap.put(R.layout.fragment_problem_feedback, 13);
    layoutIdMap.put(R.layout.fragment_setting, 14);
    layoutIdMap.put(R.layout.fragment_setting_config, 15);
    layoutIdMap.put(R.layout.fragment_update_history_record, 16);
    layoutIdMap.put(R.layout.fragment_update_password, 17);
    layoutIdMap.put(R.layout.fragment_user_info, 18);
    layoutIdMap.put(R.layout.fragment_withdraw_consent, 19);
    layoutIdMap.put(R.layout.item_auto_update_list, 20);
    layoutIdMap.put(R.layout.item_device_update_list, 21);
    layoutIdMap.put(R.layout.item_feedback_audio, 22);
    layoutIdMap.put(R.layout.item_feedback_device_list, 23);
    layoutIdMap.put(R.layout.item_feedback_history_record_list, 24);
    layoutIdMap.put(R.layout.item_feedback_more_operate_list, 25);
    layoutIdMap.put(R.layout.item_feedback_problem_type_group_child, 26);
    layoutIdMap.put(R.layout.item_feedback_problem_type_group_title, 27);
    layoutIdMap.put(R.layout.item_firmware_update_version_record_list, 28);
    layoutIdMap.put(R.layout.item_select_list, 29);
    layoutIdMap.put(R.layout.item_update_history_record_list, 30);
    layoutIdMap.put(R.layout.select_list_dialog, 31);
  }

  /**
   * Builds the binding for a single root view, or returns null when layoutId is not listed here,
   * which lets the library try the mappers from collectDependencies. For example,
   * R.layout.fragment_mine maps to 11, case 11 checks the tag against "layout/fragment_mine_0",
   * and on a match returns a new FragmentMineBindingImpl for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // An unknown layout id comes back as 0 from the map, so this test is the only gate between
    // "not ours, return null" and "ours, must succeed or throw".
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other modules
      // are never inspected. The view itself is assumed non-null.
      final Object tag = view.getTag();
      // A listed layout whose view has no tag is treated as an error, not as "not found". The
      // caller gets an exception instead of a silent null binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through to the next. Only
      // numbers that the map can produce, 1 to 31, are handled. Any other value would leave the
      // switch and reach the final return null.
      switch(localizedLayoutId) {
        case  1: {
          // The string literal is the receiver of equals, so the comparison is made against the
          // tag object as given. A tag that is not a String, or that names a different variant of
          // the layout, is not equal and leads to the exception below. The "_0" suffix must match
          // the key stored for this layout in InnerLayoutIdLookup.
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between the inflated layout and
          // the requested id can be diagnosed from the stack trace alone.
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_auto_update_0".equals(tag)) {
            return new FragmentAutoUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auto_update is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_check_update_0".equals(tag)) {
            return new FragmentCheckUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_update is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_choose_feedback_problem_type_0".equals(tag)) {
            return new FragmentChooseFeedbackProblemTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_feedback_problem_type is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_common_problem_0".equals(tag)) {
            return new FragmentCommonProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_problem is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_feedback_detail_0".equals(tag)) {
            return new FragmentFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_feedback_history_record_0".equals(tag)) {
            return new FragmentFeedbackHistoryRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_history_record is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_firmware_update_version_record_0".equals(tag)) {
            return new FragmentFirmwareUpdateVersionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_firmware_update_version_record is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_help_and_feedback_0".equals(tag)) {
            return new FragmentHelpAndFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_and_feedback is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_law_info_0".equals(tag)) {
            return new FragmentLawInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_law_info is invalid. Received: " + tag);
        }
        // Case 11 is the layout that is listed under 11 in layoutIdMap. Any case number can be
        // checked the same way against its layoutIdMap entry.
        case  11: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_photo_check_0".equals(tag)) {
            return new FragmentPhotoCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_check is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_problem_feedback_0".equals(tag)) {
            return new FragmentProblemFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problem_feedback is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_setting_config_0".equals(tag)) {
            return new FragmentSettingConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_config is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_update_history_record_0".equals(tag)) {
            return new FragmentUpdateHistoryRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_history_record is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_update_password_0".equals(tag)) {
            return new FragmentUpdatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_password is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_withdraw_consent_0".equals(tag)) {
            return new FragmentWithdrawConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw_consent is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_auto_update_list_0".equals(tag)) {
            return new ItemAutoUpdateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_auto_update_list is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_device_update_list_0".equals(tag)) {
            return new ItemDeviceUpdateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_update_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_feedback_audio_0".equals(tag)) {
            return new ItemFeedbackAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_audio is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_feedback_device_list_0".equals(tag)) {
            return new ItemFeedbackDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_device_list is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_feedback_history_record_list_0".equals(tag)) {
            return new ItemFeedbackHistoryRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_history_record_list is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_feedback_more_operate_list_0".equals(tag)) {
            return new ItemFeedbackMoreOperateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_more_operate_list is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_feedback_problem_type_group_child_0".equals(tag)) {
            return new ItemFeedbackProblemTypeGroupChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_problem_type_group_child is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_feedback_problem_type_group_title_0".equals(tag)) {
            return new ItemFeedbackProblemTypeGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_problem_type_group_title is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_firmware_update_version_record_list_0".equals(tag)) {
            return new ItemFirmwareUpdateVersionRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_firmware_update_version_record_list is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_select_list_0".equals(tag)) {
            return new ItemSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_list is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_update_history_record_list_0".equals(tag)) {
            return new ItemUpdateHistoryRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_update_history_record_list is invalid. Received: " + tag);
        }
        // Case 31 is the last entry. A new layout would need the next number, 32, in layoutIdMap,
        // a new case here and a new tag key in InnerLayoutIdLookup, and the map capacity of 31
        // would no longer match.
        case  31: {
          if ("layout/select_list_dialog_0".equals(tag)) {
            return new SelectListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_list_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in layoutIdMap. A null result tells the caller to look in
    // another mapper.
    return null;
  }

  /**
   * Variant for a layout that inflates to several root views. A null or empty array returns null
   * straight away, before any map lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same local-number translation as the single-view method is used here, with 0 again
    // meaning the layout is not listed.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only to require that it is present. For a listed
      // layout with a tagged first view, no case selects a binding and the method falls through to
      // return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id, for example "layout/item_select_list_0"
   * to R.layout.item_select_list. A null tag and an unknown tag both yield 0, the same "not found"
   * value that layoutIdMap uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup result is kept as an Integer and checked before it is returned. Returning a null
    // Integer directly as an int would throw a NullPointerException through auto-unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding variable id to its name through InnerBrLookup. SparseArray.get returns null
   * for an id with no entry, so any id outside 0 to 7 yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns eight mappers, one per package listed, with the capacity set to that count. New
   * instances are created on each call, so the result owns its list and mapper objects and keeps
   * no state shared with earlier calls.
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
   * Holds only the static id-to-name table. The class is abstract and has no members besides
   * sKeys, so it is used purely as a lazily loaded container for that table.
   */
  public abstract static class InnerBrLookup {
    /**
     * Keys are consecutive ints from 0 to 7 and values are variable names, eight entries in all,
     * matching the initial capacity.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is bound to "_all" rather than to a view model name. The following ids are numbered
      // in alphabetical order of the names.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "lawInfoViewModel");
      sKeys.put(3, "mineViewModel");
      sKeys.put(4, "settingViewModel");
      sKeys.put(5, "updatePasswordViewModel");
      sKeys.put(6, "userInfoViewModel");
      sKeys.put(7, "withdrawConsentViewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder, from tag string to resource id. Like
   * InnerBrLookup, it is loaded only when getLayoutId first reads sKeys.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are R.layout
     * ids, not the local case numbers. The result of getLayoutId can therefore be passed back into
     * getDataBinder as its layoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key must stay identical to the literal in the matching switch case. If one side
      // changed, getLayoutId would still find the layout but getDataBinder would reject the same
      // tag.
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_auto_update_0", R.layout.fragment_auto_update);
      sKeys.put("layout/fragment_check_update_0", R.layout.fragment_check_update);
      sKeys.put("layout/fragment_choose_feedback_problem_type_0", R.layout.fragment_choose_feedback_problem_type);
      sKeys.put("layout/fragment_common_problem_0", R.layout.fragment_common_problem);
      sKeys.put("layout/fragment_feedback_detail_0", R.layout.fragment_feedback_detail);
      sKeys.put("layout/fragment_feedback_history_record_0", R.layout.fragment_feedback_history_record);
      sKeys.put("layout/fragment_firmware_update_version_record_0", R.layout.fragment_firmware_update_version_record);
      sKeys.put("layout/fragment_help_and_feedback_0", R.layout.fragment_help_and_feedback);
      sKeys.put("layout/fragment_law_info_0", R.layout.fragment_law_info);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_photo_check_0", R.layout.fragment_photo_check);
      sKeys.put("layout/fragment_problem_feedback_0", R.layout.fragment_problem_feedback);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_config_0", R.layout.fragment_setting_config);
      sKeys.put("layout/fragment_update_history_record_0", R.layout.fragment_update_history_record);
      sKeys.put("layout/fragment_update_password_0", R.layout.fragment_update_password);
      sKeys.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
      sKeys.put("layout/fragment_withdraw_consent_0", R.layout.fragment_withdraw_consent);
      sKeys.put("layout/item_auto_update_list_0", R.layout.item_auto_update_list);
      sKeys.put("layout/item_device_update_list_0", R.layout.item_device_update_list);
      sKeys.put("layout/item_feedback_audio_0", R.layout.item_feedback_audio);
      sKeys.put("layout/item_feedback_device_list_0", R.layout.item_feedback_device_list);
      sKeys.put("layout/item_feedback_history_record_list_0", R.layout.item_feedback_history_record_list);
      sKeys.put("layout/item_feedback_more_operate_list_0", R.layout.item_feedback_more_operate_list);
      sKeys.put("layout/item_feedback_problem_type_group_child_0", R.layout.item_feedback_problem_type_group_child);
      sKeys.put("layout/item_feedback_problem_type_group_title_0", R.layout.item_feedback_problem_type_group_title);
      sKeys.put("layout/item_firmware_update_version_record_list_0", R.layout.item_firmware_update_version_record_list);
      sKeys.put("layout/item_select_list_0", R.layout.item_select_list);
      sKeys.put("layout/item_update_history_record_list_0", R.layout.item_update_history_record_list);
      // Last of the 31 tag entries, one for each layout in layoutIdMap. A layout added to one
      // table without the others would resolve in one direction only.
      sKeys.put("layout/select_list_dialog_0", R.layout.select_list_dialog);
    }
  }
}
