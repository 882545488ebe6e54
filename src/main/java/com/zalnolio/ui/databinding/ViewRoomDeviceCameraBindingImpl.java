/*
 * Binds the room camera card layout to typed fields. The static id table and mapBindings fill an
 * eight-slot array, and the second constructor hands those slots to the superclass and binds three
 * included toolbars. mDirtyFlags records whether a rebind is pending. No variable drives any view,
 * so executeBindings only clears that flag.
 */
package com.zalnolio.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.zalnolio.ui.R;

public class ViewRoomDeviceCameraBindingImpl extends ViewRoomDeviceCameraBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; only slots 5 to 7 are resolved by id here,
        // while mapBindings reads slots 0 to 4 from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_container, 5);
        sViewsWithIds.put(R.id.item_device_img, 6);
        sViewsWithIds.put(R.id.start_play_icon, 7);
    }

    @Nullable
    public final LayoutViewPlayerToolbarSleepBinding toolbarSleep;
    @Nullable
    public final LayoutViewPlayerToolbarOfflineBinding toolbarOffline;
    @Nullable
    public final LayoutViewPlayerToolbarDevTitleBinding toolbarDevTitle;

    public ViewRoomDeviceCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewRoomDeviceCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (FrameLayout) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (FrameLayout) bindings[1]
            , (CardView) bindings[0]
            );
        // included layouts are bound from their root views
        this.toolbarSleep = (bindings[2] != null) ? LayoutViewPlayerToolbarSleepBinding.bind((View) bindings[2]) : null;
        // Each include is bound only when its slot was filled; an empty slot leaves the field
        // null, which is why all three fields are @Nullable.
        this.toolbarOffline = (bindings[3] != null) ? LayoutViewPlayerToolbarOfflineBinding.bind((View) bindings[3]) : null;
        this.toolbarDevTitle = (bindings[4] != null) ? LayoutViewPlayerToolbarDevTitleBinding.bind((View) bindings[4]) : null;
        this.videoLayout.setTag(null);
        // Tags are reset after mapping: videoLayout ends with no tag and the root card ends with
        // the string "sticky".
        this.viewDeviceCamera.setTag("sticky");
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here; any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
}
