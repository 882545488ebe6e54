/*
 * Concrete binding for the verification-code layout. Six views are mapped by id to slots 1–6,
 * mapBindings fills a seven-slot array with the root ConstraintLayout at slot 0, and the
 * constructor casts the slots into the parent's fields. With no variables or observed fields, the
 * dirty flag is the only state, and executeBindings only clears it.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.CountdownView;
import com.zalnolio.ui.widget.VerificationCodeView;

public class FragmentLoginVerificationCodeBindingImpl extends FragmentLoginVerificationCodeBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_verification_code_title takes slot 1, which becomes titleText. countdownView takes slot 6
    // and is cast to CountdownView.
    sViewsWithIds.put(R.id.tv_verification_code_title, 1);
    sViewsWithIds.put(R.id.tv_login_phone_number, 2);
    sViewsWithIds.put(R.id.verification_code_view, 3);
    sViewsWithIds.put(R.id.tv_error_message, 4);
    sViewsWithIds.put(R.id.bt_login, 5);
    sViewsWithIds.put(R.id.countdownView, 6);
  }

  public FragmentLoginVerificationCodeBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: six mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentLoginVerificationCodeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[5]
        , (CountdownView) bindings[6]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (VerificationCodeView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag writes happen under this object's monitor, the same lock that hasPendingBindings and
    // executeBindings take.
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
    // Clears every dirty bit in one step. Nothing else is recomputed because the layout has no
    // binding expressions.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
