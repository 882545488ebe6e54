/*
 * Gives typed access to the one RecyclerView of the fragment_room_edit layout. The abstract class
 * only stores the reference, and the bind methods turn a view already inflated from that layout
 * into a binding. The concrete subclass builds the view array and fills in the field.
 */
package com.zalnolio.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnolio.home.R;

/**
 * Views of the room sort/delete page (fragment_room_edit), each set once.
 */
public abstract class FragmentRoomEditBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRoom;

    public FragmentRoomEditBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull RecyclerView rvRoom) {
        super(bindingComponent, root, localFieldCount);
        this.rvRoom = rvRoom;
    }

    @NonNull
    public static FragmentRoomEditBinding bind(@NonNull View view) {
        // Uses the process-wide default component, which the second overload also accepts as null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoomEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which binding to build for the view, and
        // the result is cast to this type.
        return (FragmentRoomEditBinding) bind(component, view, R.layout.fragment_room_edit);
    }
}
