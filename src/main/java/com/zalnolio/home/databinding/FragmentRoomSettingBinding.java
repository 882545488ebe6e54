/*
 * Gives typed access to two views of fragment_room_setting: the text that shows the room name and
 * the row that holds the name setting. The abstract class stores the references. bind turns a view
 * already inflated from this layout into the concrete subclass, which supplies them from its slot
 * array.
 */
package com.zalnolio.home.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.home.R;

/**
 * Views of the room setting page (fragment_room_setting), each set once.
 */
public abstract class FragmentRoomSettingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView roomNameText;
    @NonNull
    public final RelativeLayout rlRoomNameSetting;

    /**
     * The two views arrive in slot order 1 and 2, as the subclass constructor passes them.
     */
    public FragmentRoomSettingBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView roomNameText,
            @NonNull RelativeLayout rlRoomNameSetting) {
        super(bindingComponent, root, localFieldCount);
        this.roomNameText = roomNameText;
        this.rlRoomNameSetting = rlRoomNameSetting;
    }

    @NonNull
    public static FragmentRoomSettingBinding bind(@NonNull View view) {
        // Uses the process-wide default component, which the second overload accepts as null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoomSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for the view, and the result is cast to this
        // type.
        return (FragmentRoomSettingBinding) bind(component, view, R.layout.fragment_room_setting);
    }
}
