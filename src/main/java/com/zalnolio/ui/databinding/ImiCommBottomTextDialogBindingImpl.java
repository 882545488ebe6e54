/*
 * Concrete binding for the bottom text dialog. mapBindings fills an eight-slot array from one walk
 * of the inflated tree, with slot 0 the root and slots 1 to 7 the ids in sViewsWithIds, and the
 * private constructor casts those slots into the base fields in that order. Nothing is bound from
 * variables, so the dirty flag alone drives the rebind cycle: the constructor ends in
 * invalidateAll, and executeBindings just clears the flag.
 */
package com.zalnolio.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

public class ImiCommBottomTextDialogBindingImpl extends ImiCommBottomTextDialogBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root (ConstraintLayout); each id below has its own slot.
    sViewsWithIds = new SparseIntArray();
    // iv_image fills slot 1 and so becomes ivTopImage in the base class.
    sViewsWithIds.put(R.id.iv_image, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_message, 3);
    sViewsWithIds.put(R.id.tv_negative, 4);
    sViewsWithIds.put(R.id.tv_positive, 5);
    sViewsWithIds.put(R.id.tv_horizontal_negative, 6);
    sViewsWithIds.put(R.id.tv_horizontal_positive, 7);
  }
  @NonNull
  public final ConstraintLayout mboundView0;

  public ImiCommBottomTextDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root slot plus the seven id slots, and it must cover the highest slot number used
    // in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ImiCommBottomTextDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
      , (TextView) bindings[5]
      , (TextView) bindings[6]
      , (TextView) bindings[7]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // After mapping, the root's layout tag is cleared, and setRootTag then links this binding to
    // the root view.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions are bound, so executing only clears the pending flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
