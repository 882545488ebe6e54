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

/**
 * <p>
 * Implementation of layout fragment_move_room.
 * </p>
 *
 */
public class FragmentMoveRoomBindingImpl extends FragmentMoveRoomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only rv_room is mapped, at slot 1, and slot 0 holds the root. The constructor reads these
     * two slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_room, 1);
    }

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Starts nonzero, so a new binding reports pending bindings until executeBindings runs.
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
            // No expressions exist in this layout, so the pass only clears the flags.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock before requestRebind, so the scheduled pass sees
            // pending work.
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
        // There are no variables, so every id is accepted and the value is dropped.
        return true;
    }

    /**
     * <p>
     * Constructor for the FragmentMoveRoomBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentMoveRoomBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 2 is the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentMoveRoomBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentMoveRoomBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Slot 1 must hold a RecyclerView, or the cast throws.
        super(bindingComponent, view, 0
            , (RecyclerView) bindings[1]
        );
        mRootLayout = (ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared, and the binding is then stored on the root view.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty so its first pass is scheduled.
        invalidateAll();
    }

}
