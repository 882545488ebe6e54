/*
 * Concrete binding for the bottom list dialog. The public constructor has mapBindings walk the
 * inflated tree once into a five-slot array (the root plus the four ids in sViewsWithIds), and the
 * private constructor casts each slot into a field. The layout binds no expressions or variables,
 * so the dirty flag is the only state: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package com.zalnolio.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

public class ImiCommBottomListDialogBindingImpl extends ImiCommBottomListDialogBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root (ConstraintLayout); each id below has its own slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.rv_list, 2);
    sViewsWithIds.put(R.id.tv_negative, 3);
    sViewsWithIds.put(R.id.tv_positive, 4);
  }
  @NonNull
  public final ConstraintLayout mboundView0;

  public ImiCommBottomListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ImiCommBottomListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (RecyclerView) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then links this binding to root so it
    // can be looked up from the view.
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

  /**
   * The initializer runs after super(...) returns and before the constructor body, so
   * invalidateAll there replaces all-ones with 0x1. Either way a rebind stays pending until
   * executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
