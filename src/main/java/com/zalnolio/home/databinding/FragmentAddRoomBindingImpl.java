package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;
import com.zalnolio.ui.widget.ClearEditTextView;
import com.zalnolio.ui.widget.LabelsView;

/**
 * <p>
 * Implementation of layout fragment_add_room.
 * </p>
 *
 */
public class FragmentAddRoomBindingImpl extends FragmentAddRoomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the bindings array is the root, and the four ids take slots 1 to 4. The
     * constructor's index reads must match these numbers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_room_name_tips, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.tv_recommend, 3);
        sViewsWithIds.put(R.id.labelsView, 4);
    }

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Starts nonzero, so the binding counts as pending until executeBindings first runs.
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
            // There are no expressions to evaluate, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before the rebind is requested, so the scheduled pass
            // finds it nonzero.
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
        // The layout has no variables, so any id and value are accepted and ignored.
        return true;
    }

    /**
     * <p>
     * Constructor for the FragmentAddRoomBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentAddRoomBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 is the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentAddRoomBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentAddRoomBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, etContent
        // comes from slot 2 and labelsView from slot 4.
        super(bindingComponent, view, 0
            , (ClearEditTextView) bindings[2]
            , (LabelsView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
        );
        mRootLayout = (ConstraintLayout) bindings[0];
        // The mapping tag is cleared from the root, then the binding is attached to the root view
        // as its tag.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Forces an initial rebind pass.
        invalidateAll();
    }

}
