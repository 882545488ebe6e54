package com.zalnolio.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;

/**
 * <p>
 * Base class for layout fragment_all_device.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentAllDeviceBinding extends ViewDataBinding {

    /**
     * Every view field is fixed at construction, and the implementation supplies each one from its
     * mapped slot.
     */
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final AppCompatImageView ivBanner;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final ConstraintLayout rlDeviceNumber;
    @NonNull
    public final RecyclerView rvDevice;
    @NonNull
    public final AppCompatTextView tvDeviceCount;

    @NonNull
    public final AppCompatTextView tvEmptyAddDevice;
    // Variables
    public HomeDeviceViewModel viewModel;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentAllDeviceBinding(Object bindingComponent, View root, int localFieldCount, @NonNull AppCompatImageView ivArrow,
            @NonNull AppCompatImageView ivBanner, @NonNull LinearLayout llEmpty, @NonNull ConstraintLayout rlDeviceNumber,
            @NonNull RecyclerView rvDevice, @NonNull AppCompatTextView tvDeviceCount, @NonNull AppCompatTextView tvEmptyAddDevice) {
        // The superclass runs first, and only then are the seven view fields assigned.
        super(bindingComponent, root, localFieldCount);
        this.ivArrow = ivArrow;
        this.ivBanner = ivBanner;
        this.llEmpty = llEmpty;
        this.rlDeviceNumber = rlDeviceNumber;
        this.rvDevice = rvDevice;
        this.tvDeviceCount = tvDeviceCount;
        this.tvEmptyAddDevice = tvEmptyAddDevice;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentAllDeviceBinding.
     */
    @NonNull
    public static FragmentAllDeviceBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast succeeds only for a root inflated from fragment_all_device.
        return (FragmentAllDeviceBinding) bind(bindingComponent, root, R.layout.fragment_all_device);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentAllDeviceBinding.
     */
    @NonNull
    public static FragmentAllDeviceBinding bind(@NonNull View root) {
        // The binding component comes from DataBindingUtil's shared default setting.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is what setVariable calls when it receives the id for this layout's view model.
     */
    public abstract void setViewModel(@Nullable HomeDeviceViewModel vm);

}
