/*
 * Concrete binding for imi_comm_bottom_dialog, with no variables and no binding expressions. The
 * constructor maps the view tree into six slots, hands them to the abstract parent, clears layout
 * tags, registers itself on the root and marks itself dirty. executeBindings then does nothing but
 * clear the dirty flag.
 */
package com.zalnolio.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

public class ImiCommBottomDialogBindingImpl extends ImiCommBottomDialogBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 and 1 have no entry here: slot 0 is the root, passed on as bottomLayout, and slot 1
    // becomes mboundView0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_right, 4);
    sViewsWithIds.put(R.id.tv_message, 5);
  }
  @NonNull
  public final ConstraintLayout mboundView0;

  public ImiCommBottomDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the size of the bindings array, one more than the highest index, 5, used in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ImiCommBottomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , bindings[2] != null ? ImiCommBottomButtonBinding.bind((View) bindings[2]) : null
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[5]
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      );
    this.bottomLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[1];
    this.mboundView0.setTag(null);
    // setRootTag records this binding on root, and it runs after the setTag(null) calls that clear
    // the tags read during mapping.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used. The field starts as all ones, this call narrows it to 1 and
        // executeBindings clears it, so hasPendingBindings is true from construction until the
        // first executeBindings.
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
      // There are no expressions to evaluate, so clearing the flags under the same lock that
      // hasPendingBindings takes is the whole binding pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
