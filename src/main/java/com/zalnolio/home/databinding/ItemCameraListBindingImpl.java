/*
 * Maps the views of item_camera_list into an array by slot and passes the three images and three
 * texts to the base class. It keeps the root ConstraintLayout itself. The layout has no variables
 * or observed fields, so one dirty bit is the only state. The constructor sets it, requestRebind
 * schedules executeBindings, and that pass clears it without changing any view, so icons, checked
 * state and texts are all set by whatever code holds the binding.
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
import com.zalnolio.home.R;

/**
 * Implementation of layout item_camera_list: slot 0 is the root, the views follow in sViewsWithIds order.
 */
public class ItemCameraListBindingImpl extends ItemCameraListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are images and 4 to 6 are texts; this order must match both the casts and
        // the base constructor's parameter order.
        sViewsWithIds.put(R.id.camera_icon, 1);
        sViewsWithIds.put(R.id.video_state_icon, 2);
        sViewsWithIds.put(R.id.checked_icon, 3);
        sViewsWithIds.put(R.id.camera_name_text, 4);
        sViewsWithIds.put(R.id.room_name_text, 5);
        sViewsWithIds.put(R.id.state_text, 6);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ItemCameraListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array size: the root in slot 0 plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemCameraListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // If an id's slot were swapped between an image and a text, the cast on that slot would
        // fail at construction.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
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
            // Nonzero from construction, or from a later invalidateAll, until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so each id is refused.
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
