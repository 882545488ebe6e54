/*
 * Wraps one room tag row, whose only named view is the tvRoomName text. bind attaches the binding
 * to a view inflated from item_room_tag.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.device.R;

/**
 * Views of one room tag (item_room_tag), each set once.
 */
public abstract class ItemRoomTagBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvRoomName;

    public ItemRoomTagBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvRoomName) {
        super(bindingComponent, root, localFieldCount);
        this.tvRoomName = tvRoomName;
    }

    @NonNull
    public static ItemRoomTagBinding bind(@NonNull View view) {
        // Uses the default component, which is null unless one was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoomTagBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding built for item_room_tag, so the view must be that layout's root.
        return (ItemRoomTagBinding) bind(component, view, R.layout.item_room_tag);
    }
}
