package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;

/**
 * <p>
 * Base class for layout fragment_add_device.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentAddDeviceBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never reassigned. The implementation
     * passes the views in from its mapped view array.
     */
    @NonNull
    public final RecyclerView rvDevice;

    @NonNull
    public final AppCompatTextView tvPincode;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentAddDeviceBinding(Object bindingComponent, View root, int localFieldCount, @NonNull RecyclerView rvDevice,
            @NonNull AppCompatTextView tvPincode) {
        // The superclass is initialized before the view fields are set. The implementation passes
        // a localFieldCount of zero because it observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.rvDevice = rvDevice;
        this.tvPincode = tvPincode;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentAddDeviceBinding.
     */
    @NonNull
    public static FragmentAddDeviceBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast assumes this layout id maps to this binding type. A root inflated from a
        // different layout fails at the cast.
        return (FragmentAddDeviceBinding) bind(bindingComponent, root, R.layout.fragment_add_device);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentAddDeviceBinding.
     */
    @NonNull
    public static FragmentAddDeviceBinding bind(@NonNull View root) {
        // This uses whatever component DataBindingUtil currently holds as its default, so the
        // result depends on that shared setting.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

}
