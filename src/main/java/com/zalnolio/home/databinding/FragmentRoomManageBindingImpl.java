/*
 * Maps the views of fragment_room_manage into an array by slot and hands the add icon, list and
 * empty text to the base class. It keeps the root ConstraintLayout itself. With no variables or
 * observed fields, one dirty bit is the only state. The constructor sets it, requestRebind
 * schedules executeBindings, and that pass clears it without touching any view.
 */
package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnolio.home.R;

/**
 * Implementation of layout fragment_room_manage: slot 0 is the root, the views follow in sViewsWithIds order.
 */
public class FragmentRoomManageBindingImpl extends FragmentRoomManageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots 1 to 3 set here must match the bindings indexes the constructor casts.
        sViewsWithIds.put(R.id.iv_add_room, 1);
        sViewsWithIds.put(R.id.rv_room, 2);
        sViewsWithIds.put(R.id.la_empty, 3);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentRoomManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: the root in slot 0 plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentRoomManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // A wrong slot number in sViewsWithIds would make one of these casts fail at construction.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, and setRootTag links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock that hasPendingBindings and executeBindings also take.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction, or from any later invalidateAll, until executeBindings
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
