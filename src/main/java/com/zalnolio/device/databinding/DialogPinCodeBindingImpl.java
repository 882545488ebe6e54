/*
 * The concrete binding for dialog_pin_code, with no variables and no observed fields. The
 * two-argument constructor has mapBindings fill a seven-slot array from the view tree: slot 0
 * holds the root and slots 1 to 6 hold the views listed in sViewsWithIds. The array constructor
 * passes those slots to the parent in its own parameter order. mDirtyFlags only records whether a
 * rebind is pending, since executeBindings has nothing to set.
 */
package com.zalnolio.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zalnolio.device.R;

public class DialogPinCodeBindingImpl extends DialogPinCodeBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_input_tips, 2);
    sViewsWithIds.put(R.id.tv_error_message, 3);
    sViewsWithIds.put(R.id.verification_code_view, 4);
    sViewsWithIds.put(R.id.tv_negative, 5);
    sViewsWithIds.put(R.id.tv_positive, 6);
  }
  @NonNull
  public final ConstraintLayout mboundView0;

  public DialogPinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count is 7 because of the root plus the six ids listed above. For example,
    // tv_error_message lands in slot 3, which becomes tvErrorMessage.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public DialogPinCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (com.zalnolio.ui.widget.VerificationCodeView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag removes the "layout/dialog_pin_code_0" tag that the mapper checked.
    // setRootTag then ties this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the single bit in use. executeBindings resets the flags to 0, and
        // hasPendingBindings reports true until it does.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is accepted and ignored, and the method reports true.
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
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
