/*
 * Abstract holder for one recent-contacts row: a user icon and texts for mobile number, share
 * action and user name, set once by the constructor. The row root is not one of these fields. bind
 * returns the generated subclass for this layout.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRecentContactsListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mobileText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView userNameText;
    /**
     * The three text arguments share one type, so only their order tells them apart.
     */
    public ItemRecentContactsListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView userIcon
        , androidx.appcompat.widget.AppCompatTextView mobileText
        , androidx.appcompat.widget.AppCompatTextView shareText
        , androidx.appcompat.widget.AppCompatTextView userNameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.userIcon = userIcon;
        this.mobileText = mobileText;
        this.shareText = shareText;
        this.userNameText = userNameText;
    }

    /**
     * Casts whatever binding the library creates for this layout id.
     */
    public static ItemRecentContactsListBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemRecentContactsListBinding)bind(component, view, com.zalnolio.share.R.layout.item_recent_contacts_list);
    }
    @NonNull
    public static ItemRecentContactsListBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
