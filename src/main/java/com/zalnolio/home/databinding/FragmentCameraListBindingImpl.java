package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;
import com.zalnolio.rv.PageRefreshLayout;

import com.zalnolio.smarthome.BR;

/**
 * <p>
 * Implementation of layout fragment_camera_list.
 * </p>
 *
 */
public class FragmentCameraListBindingImpl extends FragmentCameraListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root occupies slot 0, the page view slot 1 and rv_camera slot 2. The constructor reads
     * exactly these indices.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.page, 1);
        sViewsWithIds.put(R.id.rv_camera, 2);
    }

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Starts nonzero, so the binding reports pending work until executeBindings first clears it.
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
            // This layout binds no expressions, so executing only resets the pending state.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is written under the lock before requestRebind, so the scheduled pass sees
            // a nonzero flag. The request runs outside the lock.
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
            // Pending is simply a nonzero flag. Nothing else is checked.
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
        // Only the camera list view model id is handled, and any other id returns false.
        if (BR.cameraListViewModel == variableId) {
            // A value of the wrong type throws ClassCastException. Null is stored as is.
            setViewModel((HomeDeviceViewModel) obj);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * <p>
     * Constructor for the FragmentCameraListBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentCameraListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 is the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentCameraListBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentCameraListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Slot 1 must hold a PageRefreshLayout and slot 2 a RecyclerView, or the casts throw.
        super(bindingComponent, view, 0
            , (PageRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
        );
        mRootLayout = (ConstraintLayout) bindings[0];
        // The mapping tag is cleared from the root before the binding is attached to it with
        // setRootTag.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Ensures the first rebind pass is requested.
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
        // The reference is stored only. No view expression reads it and no rebind is requested.
        this.viewModel = vm;
    }
}
