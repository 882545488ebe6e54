package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;

/**
 * <p>
 * Implementation of layout fragment_add_device.
 * </p>
 *
 */
public class FragmentAddDeviceBindingImpl extends FragmentAddDeviceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 holds the root, so the ids start at 1.
     * These slot numbers must match the indices the three-argument constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_pincode, 1);
        sViewsWithIds.put(R.id.rv_device, 2);
    }

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Starts nonzero, so a new binding reports pending bindings until its first executeBindings.
     * Any nonzero value counts as pending.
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
            // This layout binds no expressions, so executing only clears the pending state.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind runs, so the scheduled pass sees
            // it. The call itself stays outside the lock.
            mDirtyFlags = 1;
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
            // This is the only check. The binding stays pending until executeBindings resets the
            // flags to zero.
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
     * @return true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // This layout declares no variables, so every id is accepted and nothing is stored.
        return true;
    }

    /**
     * <p>
     * Constructor for the FragmentAddDeviceBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentAddDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 is the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentAddDeviceBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentAddDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, view, 0
            , (RecyclerView) bindings[2]
            , (AppCompatTextView) bindings[1]
        );
        mRootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then stores this binding on
        // the root view so it can be found from that view later.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Everything is marked dirty so the first rebind pass runs.
        invalidateAll();
    }

}
