/*
 * Abstract holder for a list header row that exposes one text view, set once by the constructor.
 * The static bind methods look up the generated subclass by this layout id and cast the result.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemShareDeviceFromFriendHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    public ItemShareDeviceFromFriendHeaderBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView headerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
    }

    /**
     * Passes this header's layout id and the given component to the library; the returned binding
     * is cast to this type.
     */
    public static ItemShareDeviceFromFriendHeaderBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemShareDeviceFromFriendHeaderBinding)bind(component, view, com.zalnolio.share.R.layout.item_share_device_from_friend_header);
    }
    @NonNull
    public static ItemShareDeviceFromFriendHeaderBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
