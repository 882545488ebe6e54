/*
 * Concrete binding for the conflict-replacement layout. mapBindings fills a ten-slot array from
 * the inflated tree using the static id table, and the constructor casts each slot into the
 * parent's fields. The layout has no variables or observed fields, so the dirty flag is the only
 * state: the constructor sets it and requests a rebind, and executeBindings just clears it.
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

public class FragmentAccountConflictReplacementBindingImpl extends FragmentAccountConflictReplacementBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  /**
   * Starts at -1L, with every bit set, so the binding reads as pending until executeBindings runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its array slot. For example, bt_confirm_replacement lands in slot 8,
    // which the constructor casts for btConfirmReplacement.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_change_wx, 1);
    sViewsWithIds.put(R.id.iv_left_head, 2);
    sViewsWithIds.put(R.id.tv_left_content, 3);
    sViewsWithIds.put(R.id.view_line, 4);
    sViewsWithIds.put(R.id.iv_right_head, 5);
    sViewsWithIds.put(R.id.tv_right_content, 6);
    sViewsWithIds.put(R.id.tv_content, 7);
    sViewsWithIds.put(R.id.bt_confirm_replacement, 8);
    sViewsWithIds.put(R.id.bt_maintain_original_binding, 9);
  }

  public FragmentAccountConflictReplacementBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Size 10 covers the nine mapped views plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public FragmentAccountConflictReplacementBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[9]
        , (ConstraintLayout) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[6]
        , (View) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the root's layout tag before setRootTag records this binding on the root view.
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, clearing the flag is the whole rebind. After this,
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
