/*
 * Binds fragment_room to FragmentRoomBinding, including a nested binding for the camera layout.
 * mapBindings fills six slots: root, container, image, the included camera binding at slot 3, the
 * device list and the empty frame. The nested binding is registered as contained and is passed
 * each step: invalidateAll, hasPendingBindings and executeBindings all reach cameraLayout too.
 * setVariable accepts only the view-model id.
 */
package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;
import com.zalnolio.smarthome.BR;
import com.zalnolio.ui.databinding.ViewRoomDeviceCameraBinding;

/**
 * Implementation of layout fragment_room: slot 0 is the root, the views follow in sViewsWithIds order, the included layout by sIncludes.
 */
public class FragmentRoomBindingImpl extends FragmentRoomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 6 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root, at index 0, holds the include tagged "view_room_device_camera"; its binding
        // goes to slot 3 and uses layout view_room_device_camera.
        sIncludes.setIncludes(0, new String[] {"view_room_device_camera"}, new int[] {3}, new int[] {R.layout.view_room_device_camera});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        // Id numbering skips 3, the slot taken by the included layout; giving an id slot 3 would
        // clash with the include.
        sViewsWithIds.put(R.id.rv_device, 4);
        sViewsWithIds.put(R.id.fl_empty, 5);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public FragmentRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (ViewRoomDeviceCameraBinding) bindings[3]
            , (RecyclerView) bindings[4]
            , (FrameLayout) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers cameraLayout as a child binding so it follows this binding's lifecycle owner.
        setContainedBinding(this.cameraLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the nested binding too, so both get a full pass.
        cameraLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the camera binding has work left.
        return cameraLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only roomDeviceViewModel is accepted, and any other id returns false. A value that is
        // not a HomeDeviceViewModel throws ClassCastException on the cast.
        if (BR.roomDeviceViewModel == variableId) {
            setViewModel((HomeDeviceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HomeDeviceViewModel viewModel) {
        // Only stores the value; no dirty bit is set here and no pass is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the camera binding's pass after this binding's flags are cleared.
        executeBindingsOn(cameraLayout);
    }
}
