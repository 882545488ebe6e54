/*
 * Builds the fragment_retrieve_password binding. mapBindings puts the ConstraintLayout root in
 * slot 0 and the five id-tagged views in slots 1 to 5, and the constructor passes them to the
 * parent before tagging the root and scheduling a first pass. With no expressions, each pass just
 * resets the dirty flag.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

/**
 * No variables or expressions; the binding only holds the views of fragment_retrieve_password.
 */
public class FragmentRetrievePasswordBindingImpl extends FragmentRetrievePasswordBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are what the constructor indexes; for example, R.id.bt_next lands in slot
    // 5 and becomes btNext.
    sViewsWithIds.put(R.id.ll_code_select, 1);
    sViewsWithIds.put(R.id.iv_close_choose, 2);
    sViewsWithIds.put(R.id.tv_code_choose, 3);
    sViewsWithIds.put(R.id.et_phone, 4);
    sViewsWithIds.put(R.id.bt_next, 5);
  }

  public FragmentRetrievePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six entries: the root plus five ids, the highest of which is slot 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentRetrievePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[5]
        , (RegexEditText) bindings[4]
        , (AppCompatImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 0x1 and requests a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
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
    // Accepts any id without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
