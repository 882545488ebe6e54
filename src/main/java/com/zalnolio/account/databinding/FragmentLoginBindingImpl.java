/*
 * Concrete binding for the login layout, whose root is a ScrollView rather than a
 * ConstraintLayout. The static table places thirteen views in slots 1–13, mapBindings fills a
 * fourteen-slot array with the root at slot 0, and the constructor casts the slots into the
 * parent's fields. The layout binds no variables and observes no fields, so executeBindings clears
 * the dirty flag set at construction without touching any view.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ScrollView mboundView0;


  /**
   * -1L marks every bit dirty until the constructor's invalidateAll reduces it to 0x1L.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_login_title, 2);
    sViewsWithIds.put(R.id.cl_login_phone, 3);
    sViewsWithIds.put(R.id.ll_code_select, 4);
    sViewsWithIds.put(R.id.iv_close_choose, 5);
    sViewsWithIds.put(R.id.tv_code_choose, 6);
    sViewsWithIds.put(R.id.et_phone, 7);
    sViewsWithIds.put(R.id.bt_send_code, 8);
    sViewsWithIds.put(R.id.bt_password_login, 9);
    sViewsWithIds.put(R.id.ll_agreement, 10);
    // The checkbox id maps to slot 11, which the constructor casts to AppCompatCheckBox for
    // agreementCheckBox. ivWxLogin is the last entry, at slot 13.
    sViewsWithIds.put(R.id.checkbox, 11);
    sViewsWithIds.put(R.id.tv_agreement_content, 12);
    sViewsWithIds.put(R.id.ivWxLogin, 13);
  }

  public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: thirteen mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[8]
        , (AppCompatCheckBox) bindings[11]
        , (ConstraintLayout) bindings[3]
        , (RegexEditText) bindings[7]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[13]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[4]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[2]
        );
    // This cast must match the layout's root element, or construction throws ClassCastException.
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
      // The layout declares no variables, so this returns true for every id while storing nothing.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
