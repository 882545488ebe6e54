package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;

import com.zalnolio.smarthome.BR;

/**
 * <p>
 * Implementation of layout fragment_all_device.
 * </p>
 *
 */
public class FragmentAllDeviceBindingImpl extends FragmentAllDeviceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 7, and slot 0 is reserved for the root. The constructor casts by these
     * exact slot numbers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_device_number, 1);
        sViewsWithIds.put(R.id.tv_device_count, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.iv_banner, 4);
        sViewsWithIds.put(R.id.rv_device, 5);
        sViewsWithIds.put(R.id.ll_empty, 6);
        sViewsWithIds.put(R.id.tv_empty_add_device, 7);
    }

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Starts nonzero, so a fresh binding reports pending bindings until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * <p>Called when an observed field changes. This layout observes no fields.</p>
     *
     * @param var     The local field id.
     * @param obj     The observed object.
     * @param fieldId The BR field id.
     * @return false, nothing needs to be invalidated.
     */
    @Override
    public boolean onFieldChange(int var, @Nullable Object obj, int fieldId) {
        return false;
    }

    /**
     * <p>Called to execute all the bindings in this class</p>
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so the pass only resets the flags to zero.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending. The flag is written under the lock before
            // requestRebind schedules the pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * <p>Called to determine if the binding has any pending rebinds.</p>
     *
     * @return true if the binding has a pending rebind. Otherwise false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * <p>Called to set a bound variable value in the binding for the given variable id.</p>
     *
     * @param variableId The BR id of the variable set.
     * @param obj      The new variable value.
     * @return true if the variable identifier was found in this binding, false if not found.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean result;
        // Only the view model id is recognized, and every other id returns false so the caller can
        // tell it was not handled.
        if (BR.allDeviceViewModel == variableId) {
            // A value of the wrong type throws ClassCastException here. Null passes through and
            // clears the field.
            setViewModel((HomeDeviceViewModel) obj);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * <p>
     * Constructor for the FragmentAllDeviceBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentAllDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentAllDeviceBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentAllDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, ivArrow comes from slot 3
        // and rlDeviceNumber from slot 1. Each cast must match the view type at its slot.
        super(bindingComponent, view, 0
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[7]
        );
        mRootLayout = (ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared, and the binding is then stored on the root view.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty so the first pass is scheduled.
        invalidateAll();
    }

    /**
     * <p>
     * Setter for variable HomeDeviceViewModel viewModel.
     * </p>
     *
     * @param vm the HomeDeviceViewModel object for variable viewModel.
     */
    @Override
    public void setViewModel(@Nullable HomeDeviceViewModel vm) {
        // This only stores the reference. No view in this layout reads it, so nothing is rebound.
        this.viewModel = vm;
    }
}
