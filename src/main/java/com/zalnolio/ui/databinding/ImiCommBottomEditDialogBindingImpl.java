package com.zalnolio.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;
import com.zalnolio.ui.widget.ClearEditTextView;

public class ImiCommBottomEditDialogBindingImpl extends ImiCommBottomEditDialogBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, which is bottomLayout; each id below has its own slot. The dialog uses
    // the fields by role, not by name: titleText is the confirm button (tv_positive), positiveButton
    // the cancel button (tv_negative), negativeButton the error line and messageText the title.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_content, 1);
    sViewsWithIds.put(R.id.tv_error_message, 2);
    sViewsWithIds.put(R.id.tv_negative, 3);
    sViewsWithIds.put(R.id.tv_positive, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
  }

  public ImiCommBottomEditDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ImiCommBottomEditDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (ClearEditTextView) bindings[1]
      , (AppCompatTextView) bindings[2]
      , (AppCompatTextView) bindings[3]
      , (AppCompatTextView) bindings[4]
      , (TextView) bindings[5]
      );
    this.bottomLayout.setTag(null);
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
