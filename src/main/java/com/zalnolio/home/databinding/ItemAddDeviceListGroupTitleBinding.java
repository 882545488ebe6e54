/*
 * Gives typed access to four views of the item_add_device_list_group_title row: a container, a
 * group title text, a device name text and a device image. These are the same ids and types as the
 * plain device row, but bound to a different layout. The abstract class stores the references.
 * bind turns a view already inflated from this layout into the concrete subclass, which fills them
 * in from slots 1 to 4.
 */
package com.zalnolio.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.home.R;

/**
 * Views of one row of the device catalogue (item_add_device_list_group_title), each set once.
 */
public abstract class ItemAddDeviceListGroupTitleBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clDeviceItem;
    @NonNull
    public final AppCompatTextView groupTitleText;
    @NonNull
    public final AppCompatTextView deviceNameText;
    @NonNull
    public final AppCompatImageView deviceImage;

    /**
     * The four views arrive in slot order 1 to 4, as the subclass constructor passes them.
     */
    public ItemAddDeviceListGroupTitleBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull ConstraintLayout clDeviceItem,
            @NonNull AppCompatTextView groupTitleText,
            @NonNull AppCompatTextView deviceNameText,
            @NonNull AppCompatImageView deviceImage) {
        super(bindingComponent, root, localFieldCount);
        this.clDeviceItem = clDeviceItem;
        this.groupTitleText = groupTitleText;
        this.deviceNameText = deviceNameText;
        this.deviceImage = deviceImage;
    }

    @NonNull
    public static ItemAddDeviceListGroupTitleBinding bind(@NonNull View view) {
        // Falls back to the process-wide default component, which the second overload accepts as
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddDeviceListGroupTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The group-title layout id is used here, so a view from the plain row layout does not
        // produce this type.
        return (ItemAddDeviceListGroupTitleBinding) bind(component, view, R.layout.item_add_device_list_group_title);
    }
}
