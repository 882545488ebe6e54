/*
 * Gives typed access to six views of the item_camera_list tile: three images (the device icon, a
 * video state icon and a checked mark) and three texts (the device name, the room name and a state
 * line). The abstract class stores the references. bind turns a view already inflated from this
 * layout into the concrete subclass, which supplies them from slots 1 to 6. The tile's root layout
 * is kept only by the subclass.
 */
package com.zalnolio.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.home.R;

/**
 * Views of one device tile (item_camera_list), each set once.
 */
public abstract class ItemCameraListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cameraIcon;
    @NonNull
    public final AppCompatImageView videoStateIcon;
    @NonNull
    public final AppCompatImageView checkedIcon;
    @NonNull
    public final AppCompatTextView cameraNameText;
    @NonNull
    public final AppCompatTextView roomNameText;
    @NonNull
    public final AppCompatTextView stateText;

    /**
     * The three images come first and the three texts after, in slot order 1 to 6, as the subclass
     * constructor passes them.
     */
    public ItemCameraListBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatImageView cameraIcon,
            @NonNull AppCompatImageView videoStateIcon,
            @NonNull AppCompatImageView checkedIcon,
            @NonNull AppCompatTextView cameraNameText,
            @NonNull AppCompatTextView roomNameText,
            @NonNull AppCompatTextView stateText) {
        super(bindingComponent, root, localFieldCount);
        this.cameraIcon = cameraIcon;
        this.videoStateIcon = videoStateIcon;
        this.checkedIcon = checkedIcon;
        this.cameraNameText = cameraNameText;
        this.roomNameText = roomNameText;
        this.stateText = stateText;
    }

    @NonNull
    public static ItemCameraListBinding bind(@NonNull View view) {
        // Falls back to the process-wide default component, which the second overload accepts as
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCameraListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for the view, and the result is cast to this
        // type.
        return (ItemCameraListBinding) bind(component, view, R.layout.item_camera_list);
    }
}
