/*
 * Builds the fragment_password_login binding. mapBindings gathers the root and seventeen id-tagged
 * views into an 18-slot array, the second constructor hands those slots to the parent's fields,
 * and the dirty flag only cycles between set and clear. Because the layout carries no expressions,
 * executeBindings has no view to update and only clears the flag that invalidateAll set.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

/**
 * No variables or expressions; the binding only holds the views of fragment_password_login.
 */
public class FragmentPasswordLoginBindingImpl extends FragmentPasswordLoginBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slots run from 1 to 17, so the array must
   * have at least 18 entries.
   */
  public static final SparseIntArray sViewsWithIds;

  public final ScrollView mboundView0;


  /**
   * Starts with every bit set; the constructor then narrows it to 0x1 through invalidateAll, and
   * executeBindings returns it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_title_bar, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.iv_logo, 3);
    sViewsWithIds.put(R.id.ll_code_select, 4);
    sViewsWithIds.put(R.id.iv_close_choose, 5);
    sViewsWithIds.put(R.id.tv_code_choose, 6);
    sViewsWithIds.put(R.id.et_phone, 7);
    sViewsWithIds.put(R.id.et_password, 8);
    sViewsWithIds.put(R.id.tv_error_message, 9);
    sViewsWithIds.put(R.id.bt_login, 10);
    sViewsWithIds.put(R.id.bt_verification_code_login, 11);
    sViewsWithIds.put(R.id.tv_register, 12);
    sViewsWithIds.put(R.id.tv_vertical_line, 13);
    sViewsWithIds.put(R.id.tv_forgot_password, 14);
    sViewsWithIds.put(R.id.checkbox, 15);
    sViewsWithIds.put(R.id.tv_agreement_content, 16);
    sViewsWithIds.put(R.id.ivWxLogin, 17);
  }

  public FragmentPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 18 is one slot for the root at index 0 plus the seventeen ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  public FragmentPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casting each slot throws ClassCastException if the layout's view there has a different type;
    // for example, slot 7, keyed by R.id.et_phone, must be a RegexEditText.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (AppCompatCheckBox) bindings[15]
        , (AppCompatEditText) bindings[8]
        , (RegexEditText) bindings[7]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[17]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[1]
        , (AppCompatTextView) bindings[16]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[12]
        , (View) bindings[13]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so a later lookup from that root returns this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps writes to mDirtyFlags here and in executeBindings from interleaving.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
