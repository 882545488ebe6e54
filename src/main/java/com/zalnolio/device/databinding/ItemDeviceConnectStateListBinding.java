/*
 * Holds the two views of one pairing-step row, a state image and its text, each set once by the
 * subclass. The bind overloads attach a binding to a view already inflated from
 * item_device_connect_state_list, using the default component or a given one.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.device.R;

/**
 * Views of one pairing step row (item_device_connect_state_list), each set once.
 */
public abstract class ItemDeviceConnectStateListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivStateImage;
    @NonNull
    public final AppCompatTextView tvStateContent;

    public ItemDeviceConnectStateListBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatImageView ivStateImage,
            @NonNull AppCompatTextView tvStateContent) {
        // The parent is built before the two final fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.ivStateImage = ivStateImage;
        this.tvStateContent = tvStateContent;
    }

    @NonNull
    public static ItemDeviceConnectStateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDeviceConnectStateListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding, so the view must be the root of this row layout.
        return (ItemDeviceConnectStateListBinding) bind(component, view, R.layout.item_device_connect_state_list);
    }
}
