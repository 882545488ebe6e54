package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceViewModel;
import com.zalnolio.rv.PageRefreshLayout;

/**
 * <p>
 * Base class for layout fragment_camera_list.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentCameraListBinding extends ViewDataBinding {

    /**
     * Both view fields are set once in the constructor from mapped slots.
     */
    @NonNull
    public final PageRefreshLayout page;
    @NonNull
    public final RecyclerView rvCamera;
    // Variables
    public HomeDeviceViewModel viewModel;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentCameraListBinding(Object bindingComponent, View root, int localFieldCount, @NonNull PageRefreshLayout page,
            @NonNull RecyclerView rvCamera) {
        // The superclass is constructed first. The implementation passes zero observed fields.
        super(bindingComponent, root, localFieldCount);
        this.page = page;
        this.rvCamera = rvCamera;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentCameraListBinding.
     */
    @NonNull
    public static FragmentCameraListBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast requires a root inflated from fragment_camera_list.
        return (FragmentCameraListBinding) bind(bindingComponent, root, R.layout.fragment_camera_list);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentCameraListBinding.
     */
    @NonNull
    public static FragmentCameraListBinding bind(@NonNull View root) {
        // This falls back to DataBindingUtil's current default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * setVariable delegates here when it matches this layout's view model id.
     */
    public abstract void setViewModel(@Nullable HomeDeviceViewModel vm);

}
