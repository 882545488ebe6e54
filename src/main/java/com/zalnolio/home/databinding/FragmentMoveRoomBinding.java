package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.home.R;

/**
 * <p>
 * Base class for layout fragment_move_room.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentMoveRoomBinding extends ViewDataBinding {

    /**
     * The single view field is assigned once in the constructor from mapped slot 1.
     */
    @NonNull
    public final RecyclerView rvRoom;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentMoveRoomBinding(Object bindingComponent, View root, int localFieldCount, @NonNull RecyclerView rvRoom) {
        // The superclass is constructed before rvRoom is set. The implementation passes zero
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.rvRoom = rvRoom;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentMoveRoomBinding.
     */
    @NonNull
    public static FragmentMoveRoomBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast requires a root inflated from fragment_move_room.
        return (FragmentMoveRoomBinding) bind(bindingComponent, root, R.layout.fragment_move_room);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentMoveRoomBinding.
     */
    @NonNull
    public static FragmentMoveRoomBinding bind(@NonNull View root) {
        // This uses DataBindingUtil's current default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

}
