/*
 * Abstract base for the binding of a list row for a device shared by a friend. It holds final
 * references to the root layout, two image views and three text views, which a subclass supplies
 * through the constructor. Its static bind methods fetch the binding for a view that is already
 * inflated, and the one-argument form passes in the default component.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.R;

/**
 * Holds the views that have IDs in the item_share_device_from_friend_list layout.
 */
public abstract class ItemShareDeviceFromFriendListBinding extends ViewDataBinding {
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Views are passed by position, so a subclass must keep this exact parameter order; swapping
     * the two image views or any two text views would still compile.
     */
    public ItemShareDeviceFromFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView deviceIcon
        , androidx.appcompat.widget.AppCompatImageView selectIcon
        , androidx.appcompat.widget.AppCompatTextView deviceName
        , androidx.appcompat.widget.AppCompatTextView shareFromUser
        , androidx.appcompat.widget.AppCompatTextView stateText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.deviceIcon = deviceIcon;
        this.selectIcon = selectIcon;
        this.deviceName = deviceName;
        this.shareFromUser = shareFromUser;
        this.stateText = stateText;
    }
    //início dos campos
    public final androidx.appcompat.widget.AppCompatImageView deviceIcon;
    public final androidx.appcompat.widget.AppCompatImageView selectIcon;
    public final androidx.appcompat.widget.AppCompatTextView deviceName;
    public final androidx.appcompat.widget.AppCompatTextView shareFromUser;
    public final androidx.appcompat.widget.AppCompatTextView stateText;
    //fim dos campos

    public static ItemShareDeviceFromFriendListBinding bind(@NonNull View view) {
        // Uses the app-wide default component, which is null if none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareDeviceFromFriendListBinding bind(View view, Object component) {
        // Passes the layout id so the view can be matched to this layout; the cast throws
        // ClassCastException if a different binding type comes back.
        return (ItemShareDeviceFromFriendListBinding)bind(component, view, R.layout.item_share_device_from_friend_list);
    }
}
