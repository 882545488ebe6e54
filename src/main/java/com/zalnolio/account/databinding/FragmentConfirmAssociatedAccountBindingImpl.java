/*
 * Concrete binding for the confirm-associated-account layout. The static table assigns eleven view
 * ids to slots 1–11, and mapBindings collects the views into a twelve-slot array with the root
 * ConstraintLayout at slot 0. The constructor then casts the slots into the parent's fields.
 * Because the layout binds no variables and observes no fields, a rebind only resets the dirty
 * flag that construction sets.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;

public class FragmentConfirmAssociatedAccountBindingImpl extends FragmentConfirmAssociatedAccountBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  /**
   * Initialised to -1L so hasPendingBindings is true from the start. invalidateAll then sets it to
   * 0x1L.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_login_title, 2);
    sViewsWithIds.put(R.id.cl_change_wx, 3);
    sViewsWithIds.put(R.id.iv_phone_head, 4);
    sViewsWithIds.put(R.id.tv_phone, 5);
    sViewsWithIds.put(R.id.view_line, 6);
    sViewsWithIds.put(R.id.iv_wx_head, 7);
    sViewsWithIds.put(R.id.tv_wx_id, 8);
    sViewsWithIds.put(R.id.tv_content, 9);
    // Slot numbers do not follow field order. bt_confirm_associated_account takes slot 10 and
    // bt_cancel takes slot 11, yet the constructor passes slot 11 first because btCancel is the
    // parent's first view parameter.
    sViewsWithIds.put(R.id.bt_confirm_associated_account, 10);
    sViewsWithIds.put(R.id.bt_cancel, 11);
  }

  public FragmentConfirmAssociatedAccountBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Twelve slots: eleven mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public FragmentConfirmAssociatedAccountBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[10]
        , (ConstraintLayout) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[7]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[8]
        , (View) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, which runs executeBindings and clears the
    // flag.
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
