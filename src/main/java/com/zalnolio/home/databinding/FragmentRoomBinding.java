package com.zalnolio.home.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;
import com.zalnolio.ui.databinding.ViewRoomDeviceCameraBinding;

/**
 * <p>
 * Base class for layout fragment_room.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentRoomBinding extends ViewDataBinding {

    /**
     * The view fields are assigned once in the constructor.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ViewRoomDeviceCameraBinding cameraLayout;
    @NonNull
    public final RecyclerView rvDevice;
    @NonNull
    public final FrameLayout flEmpty;
    // Variables
    public HomeDeviceViewModel viewModel;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentRoomBinding(Object bindingComponent, View root, int localFieldCount, @NonNull FrameLayout container,
            @NonNull AppCompatImageView imageView, @NonNull ViewRoomDeviceCameraBinding cameraLayout, @NonNull RecyclerView rvDevice, @NonNull FrameLayout flEmpty) {
        // The superclass must be constructed before any of the four fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.cameraLayout = cameraLayout;
        this.rvDevice = rvDevice;
        this.flEmpty = flEmpty;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentRoomBinding.
     */
    @NonNull
    public static FragmentRoomBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast holds only for a root inflated from fragment_room.
        return (FragmentRoomBinding) bind(bindingComponent, root, R.layout.fragment_room);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentRoomBinding.
     */
    @NonNull
    public static FragmentRoomBinding bind(@NonNull View root) {
        // This delegates with DataBindingUtil's shared default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null is accepted and clears the stored view model.
     */
    public abstract void setViewModel(@Nullable HomeDeviceViewModel vm);

}
