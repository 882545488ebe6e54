/*
 * Concrete binding for the country-code search layout. mapBindings walks the inflated tree and
 * uses the static id table to place seven views in slots 1–7 of an eight-slot array, with the root
 * ConstraintLayout at slot 0. The constructor casts each slot to the parent's field type. There
 * are no variables or observed fields, so invalidateAll and executeBindings only set and clear the
 * dirty flag.
 */
package com.zalnolio.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.PointerSideBar;

public class FragmentCountryCodeSearchBindingImpl extends FragmentCountryCodeSearchBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ConstraintLayout mboundView0;


  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ll_search goes to slot 1 and next to slot 7. The constructor reads slot 7 as nextButton and
    // slot 5 as the RecyclerView.
    sViewsWithIds.put(R.id.ll_search, 1);
    sViewsWithIds.put(R.id.edit, 2);
    sViewsWithIds.put(R.id.tv_sub_title_tips, 3);
    sViewsWithIds.put(R.id.top_select_item, 4);
    sViewsWithIds.put(R.id.device_search_list, 5);
    sViewsWithIds.put(R.id.side_bar, 6);
    sViewsWithIds.put(R.id.next, 7);
  }

  public FragmentCountryCodeSearchBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentCountryCodeSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[5]
        , (AppCompatEditText) bindings[2]
        , (LinearLayout) bindings[1]
        , (AppCompatTextView) bindings[7]
        , (PointerSideBar) bindings[6]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        );
    // Slot 0 is the layout root. This cast throws ClassCastException if the layout's root stops
    // being a ConstraintLayout.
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
    // Any nonzero flag value, including the initial -1L, counts as pending.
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
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
