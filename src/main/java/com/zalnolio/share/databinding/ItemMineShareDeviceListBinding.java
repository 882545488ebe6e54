/*
 * Abstract holder for one row of the user's shared-device list: a root layout, three icons for
 * arrow, device and selection, and texts for the device name and share count. The fields are final
 * and set by the constructor. bind returns the generated subclass for this layout.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMineShareDeviceListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView deviceIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView selectIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deviceNameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareCountText;
    /**
     * Three AppCompatImageView arguments in a row can be swapped without any type error, so the
     * subclass must pass them in exactly this order.
     */
    public ItemMineShareDeviceListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView arrowIcon
        , androidx.appcompat.widget.AppCompatImageView deviceIcon
        , androidx.appcompat.widget.AppCompatImageView selectIcon
        , androidx.appcompat.widget.AppCompatTextView deviceNameText
        , androidx.appcompat.widget.AppCompatTextView shareCountText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.arrowIcon = arrowIcon;
        this.deviceIcon = deviceIcon;
        this.selectIcon = selectIcon;
        this.deviceNameText = deviceNameText;
        this.shareCountText = shareCountText;
    }

    /**
     * Looks up the generated binding by layout id and casts it to this type.
     */
    public static ItemMineShareDeviceListBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemMineShareDeviceListBinding)bind(component, view, com.zalnolio.share.R.layout.item_mine_share_device_list);
    }
    @NonNull
    public static ItemMineShareDeviceListBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
