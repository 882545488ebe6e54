/*
 * Holds the Wi-Fi page's views as final fields set once by the subclass: three text views, plus
 * two edit texts for the network name and the password. The static bind methods wrap a view
 * already inflated from fragment_config_wifi.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.device.R;

/**
 * Views of the Wi-Fi page (fragment_config_wifi), each set once.
 */
public abstract class FragmentConfigWifiBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvWifiTips;
    @NonNull
    public final AppCompatTextView tvActivator;
    @NonNull
    public final AppCompatTextView tvSelectWifi;
    @NonNull
    public final AppCompatEditText etWifi;
    @NonNull
    public final AppCompatEditText etWifiPassword;

    public FragmentConfigWifiBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvWifiTips,
            @NonNull AppCompatTextView tvActivator,
            @NonNull AppCompatTextView tvSelectWifi,
            @NonNull AppCompatEditText etWifi,
            @NonNull AppCompatEditText etWifiPassword) {
        // The parent is set up first; the five final fields are assigned once after it returns.
        super(bindingComponent, root, localFieldCount);
        this.tvWifiTips = tvWifiTips;
        this.tvActivator = tvActivator;
        this.tvSelectWifi = tvSelectWifi;
        this.etWifi = etWifi;
        this.etWifiPassword = etWifiPassword;
    }

    @NonNull
    public static FragmentConfigWifiBinding bind(@NonNull View view) {
        // Falls back on the default component, which is null unless the app sets one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfigWifiBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the view passed in must be that layout's
        // root. The result is cast down to this type.
        return (FragmentConfigWifiBinding) bind(component, view, R.layout.fragment_config_wifi);
    }
}
