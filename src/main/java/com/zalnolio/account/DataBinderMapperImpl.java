/*
 * Resolves data-binding bindings for ten fragment layouts. getDataBinder turns a layout resource
 * ID into a local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the "layout/<name>_0" string expected for that code and builds the matching binding
 * class. getLayoutId goes the other way, from tag string to resource ID, through
 * InnerLayoutIdLookup. The two static tables must stay in step, each layout appearing once by
 * resource ID and once by tag. collectDependencies hands back mappers from eight other packages to
 * be consulted alongside this one.
 */
package com.zalnolio.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.databinding.FragmentAccountConflictReplacementBindingImpl;
import com.zalnolio.account.databinding.FragmentConfirmAssociatedAccountBindingImpl;
import com.zalnolio.account.databinding.FragmentCountryCodeSearchBindingImpl;
import com.zalnolio.account.databinding.FragmentLoginBindingImpl;
import com.zalnolio.account.databinding.FragmentLoginVerificationCodeBindingImpl;
import com.zalnolio.account.databinding.FragmentPasswordLoginBindingImpl;
import com.zalnolio.account.databinding.FragmentPasswordSettingBindingImpl;
import com.zalnolio.account.databinding.FragmentRegisterBindingImpl;
import com.zalnolio.account.databinding.FragmentRetrievePasswordBindingImpl;
import com.zalnolio.account.databinding.FragmentThirdLoginRelateAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 10 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key, so 0 has to mean the layout is not one of these. The codes only need to be
   * distinct; they do not relate to resource values.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTCONFLICTREPLACEMENT = 1;

  private static final int LAYOUT_FRAGMENTCONFIRMASSOCIATEDACCOUNT = 2;

  private static final int LAYOUT_FRAGMENTCOUNTRYCODESEARCH = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final int LAYOUT_FRAGMENTLOGINVERIFICATIONCODE = 5;

  private static final int LAYOUT_FRAGMENTPASSWORDLOGIN = 6;

  private static final int LAYOUT_FRAGMENTPASSWORDSETTING = 7;

  private static final int LAYOUT_FRAGMENTREGISTER = 8;

  private static final int LAYOUT_FRAGMENTRETRIEVEPASSWORD = 9;

  private static final int LAYOUT_FRAGMENTTHIRDLOGINRELATEACCOUNT = 10;

  /**
   * Keyed by layout resource ID and valued by local code, sized for its ten entries. It is public
   * and mutable, so any put here changes what getDataBinder dispatches on.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // The static block runs once when the class is initialized, so the table is full before any
    // method can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_conflict_replacement, LAYOUT_FRAGMENTACCOUNTCONFLICTREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_associated_account, LAYOUT_FRAGMENTCONFIRMASSOCIATEDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_code_search, LAYOUT_FRAGMENTCOUNTRYCODESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_verification_code, LAYOUT_FRAGMENTLOGINVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_login, LAYOUT_FRAGMENTPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_setting, LAYOUT_FRAGMENTPASSWORDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrieve_password, LAYOUT_FRAGMENTRETRIEVEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_third_login_relate_account, LAYOUT_FRAGMENTTHIRDLOGINRELATEACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID that is not a key yields 0, as described at the code constants, so the method
    // skips straight to returning null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a root view without a tag throws rather than returning null, so the
      // failure is not mistaken for a layout this mapper does not handle.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag, compared with equals so the tag may be any
      // Object. Example: code 4 with tag "layout/fragment_login_0" builds
      // FragmentLoginBindingImpl. Any other tag throws IllegalArgumentException naming the
      // received tag, including another layout's valid tag.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACCOUNTCONFLICTREPLACEMENT: {
          if("layout/fragment_account_conflict_replacement_0".equals(tag)) {
            return new FragmentAccountConflictReplacementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_conflict_replacement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMASSOCIATEDACCOUNT: {
          if("layout/fragment_confirm_associated_account_0".equals(tag)) {
            return new FragmentConfirmAssociatedAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_associated_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTRYCODESEARCH: {
          if("layout/fragment_country_code_search_0".equals(tag)) {
            return new FragmentCountryCodeSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country_code_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINVERIFICATIONCODE: {
          if("layout/fragment_login_verification_code_0".equals(tag)) {
            return new FragmentLoginVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_verification_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDLOGIN: {
          if("layout/fragment_password_login_0".equals(tag)) {
            return new FragmentPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDSETTING: {
          if("layout/fragment_password_setting_0".equals(tag)) {
            return new FragmentPasswordSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVEPASSWORD: {
          if("layout/fragment_retrieve_password_0".equals(tag)) {
            return new FragmentRetrievePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrieve_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHIRDLOGINRELATEACCOUNT: {
          if("layout/fragment_third_login_relate_account_0".equals(tag)) {
            return new FragmentThirdLoginRelateAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_third_login_relate_account is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout only the first
    // view's tag is checked, and a missing tag throws. Otherwise the method returns null whatever
    // the tag is, since no branch here builds a binding from several views.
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
    // A null tag gives 0, the same value as an unknown tag, so callers need only one "not found"
    // check.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed result is tested for null before unboxing; unboxing a missing entry directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has an entry, so convertBrIdToString(0) gives "_all" and every other id gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added. A fresh instance of each is created on
    // every call and nothing is cached.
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
   * An abstract class with only static members, used as a namespace. As a nested class it is
   * initialized on first access to sKeys, not when the outer class loads.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to real resource ID. These strings
     * must match the ones getDataBinder compares against, or getLayoutId and getDataBinder will
     * disagree about which tags are valid.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/fragment_account_conflict_replacement_0", R.layout.fragment_account_conflict_replacement);
      sKeys.put("layout/fragment_confirm_associated_account_0", R.layout.fragment_confirm_associated_account);
      sKeys.put("layout/fragment_country_code_search_0", R.layout.fragment_country_code_search);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_verification_code_0", R.layout.fragment_login_verification_code);
      sKeys.put("layout/fragment_password_login_0", R.layout.fragment_password_login);
      sKeys.put("layout/fragment_password_setting_0", R.layout.fragment_password_setting);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_retrieve_password_0", R.layout.fragment_retrieve_password);
      sKeys.put("layout/fragment_third_login_relate_account_0", R.layout.fragment_third_login_relate_account);
    }
  }
}
