/*
 * Fills the friend device list row binding. mapBindings collects the root and five child views
 * into a six-slot array, and the constructor hands them to the parent in the order that parent
 * expects. A dirty flag marks pending work: invalidateAll sets it and executeBindings clears it,
 * with nothing to evaluate in between.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.R;

public class ItemShareDeviceFromFriendListBindingImpl extends ItemShareDeviceFromFriendListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        android.util.SparseIntArray viewIntArray = new android.util.SparseIntArray();
        // The slot numbers must match the indexes the constructor reads: iv_select is slot 1 and
        // iv_device_icon is slot 2, so they reach the parent as selectIcon and deviceIcon.
        viewIntArray.put(R.id.iv_select, 1);
        viewIntArray.put(R.id.iv_device_icon, 2);
        viewIntArray.put(R.id.tv_device_name, 3);
        viewIntArray.put(R.id.tv_share_from_user, 4);
        viewIntArray.put(R.id.tv_state, 5);
        sViewsWithIds = viewIntArray;
    }

    public ItemShareDeviceFromFriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids listed above, at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemShareDeviceFromFriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // rootLayout is the root view from slot 0, and its mapping tag is cleared before
        // setRootTag stores this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit stands for a full rebind; requestRebind below then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means pending, including the all-ones starting value, so this returns
            // true until the first executeBindings.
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
        // The row has no observable fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No variables or expressions are bound, so executing only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
