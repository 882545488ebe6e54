/*
 * Builds the fragment_third_login_relate_account binding from a four-slot array: the
 * ConstraintLayout root in slot 0 and three id-tagged text views in slots 1 to 3, handed to the
 * parent by position. No expressions exist, so executeBindings only clears the flag that
 * invalidateAll set.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;

/**
 * No variables or expressions; the binding only holds the views of fragment_third_login_relate_account.
 */
public class FragmentThirdLoginRelateAccountBindingImpl extends FragmentThirdLoginRelateAccountBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps R.id.tv_login_title, R.id.bt_login_existing_account and R.id.bt_create_new_account to
   * slots 1, 2 and 3.
   */
  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  /**
   * A nonzero value means a rebind is pending; the constructor's invalidateAll replaces the
   * initial -1 with 0x1.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_login_title, 1);
    sViewsWithIds.put(R.id.bt_login_existing_account, 2);
    sViewsWithIds.put(R.id.bt_create_new_account, 3);
  }

  public FragmentThirdLoginRelateAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four is the root slot plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public FragmentThirdLoginRelateAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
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
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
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
    // Always false, because there are no observed fields.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
