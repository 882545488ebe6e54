/*
 * Gives typed access to three views of fragment_room_manage: an add icon, the room list and an
 * empty-state text. The abstract class keeps only the references. bind turns a view already
 * inflated from this layout into the concrete subclass, which fills the references in by slot.
 */
package com.zalnolio.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnolio.home.R;

/**
 * Views of the room management page (fragment_room_manage), each set once.
 */
public abstract class FragmentRoomManageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivAddRoom;
    @NonNull
    public final RecyclerView rvRoom;
    @NonNull
    public final AppCompatTextView laEmpty;

    /**
     * The three views must be passed in slot order 1 to 3, as the subclass constructor does.
     */
    public FragmentRoomManageBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatImageView ivAddRoom,
            @NonNull RecyclerView rvRoom,
            @NonNull AppCompatTextView laEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.ivAddRoom = ivAddRoom;
        this.rvRoom = rvRoom;
        this.laEmpty = laEmpty;
    }

    @NonNull
    public static FragmentRoomManageBinding bind(@NonNull View view) {
        // Falls back to the process-wide default component, which the second overload accepts as
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoomManageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for the view, and the result is cast to this
        // type.
        return (FragmentRoomManageBinding) bind(component, view, R.layout.fragment_room_manage);
    }
}
