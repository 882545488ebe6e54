/*
 * Binds the header row layout, which holds a single text view. It maps the views by id into a
 * two-slot array, passes the text view to the parent class and keeps the root layout in its own
 * field. It tracks pending work with a dirty flag that invalidateAll sets and executeBindings
 * clears. The layout has no variables or observable fields, so executing the bindings only clears
 * the flag.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.R;

public class ItemShareDeviceFromFriendHeaderBindingImpl extends ItemShareDeviceFromFriendHeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that needs a reference to its slot in the bindings array: tv_device_name
     * goes to slot 1, and the root takes slot 0.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        android.util.SparseIntArray viewIntArray = new android.util.SparseIntArray();
        viewIntArray.put(R.id.tv_device_name, 1);
        sViewsWithIds = viewIntArray;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemShareDeviceFromFriendHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an array of length 2 using
        // sViewsWithIds, which the other constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemShareDeviceFromFriendHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields and hands the text view from slot 1 to the parent.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried during mapping; setRootTag then stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit used, and it means that everything needs rebinding.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, so the flag has to be set before this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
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
        // There are no observable fields, so no change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so rebinding only clears the flags, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
