/*
 * Wraps the add-room tag layout, whose only named view is the tvAddRoom text. bind attaches the
 * binding to a view already inflated from item_add_room_tag.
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
 * Views of the add-room tag (item_add_room_tag), each set once.
 */
public abstract class ItemAddRoomTagBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvAddRoom;

    public ItemAddRoomTagBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvAddRoom) {
        super(bindingComponent, root, localFieldCount);
        this.tvAddRoom = tvAddRoom;
    }

    @NonNull
    public static ItemAddRoomTagBinding bind(@NonNull View view) {
        // Uses the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddRoomTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_add_room_tag; the binding found for that id is cast to
        // this type.
        return (ItemAddRoomTagBinding) bind(component, view, R.layout.item_add_room_tag);
    }
}
