/*
 * Holds the three text views of the fragment_activator_fail layout, each set once in the
 * constructor. The static bind methods attach to a view already inflated from that layout. The
 * one-argument form uses DataBindingUtil's default component. The returned binding is cast to this
 * type.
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
 * Views of the pairing failure page (fragment_activator_fail), each set once.
 */
public abstract class FragmentActivatorFailBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvFailMessage;
    @NonNull
    public final AppCompatTextView tvNetworkConnectTips;
    @NonNull
    public final AppCompatTextView tvRebind;

    public FragmentActivatorFailBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvFailMessage,
            @NonNull AppCompatTextView tvNetworkConnectTips,
            @NonNull AppCompatTextView tvRebind) {
        // localFieldCount passes to ViewDataBinding, which sizes its tracking of observed fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.tvFailMessage = tvFailMessage;
        this.tvNetworkConnectTips = tvNetworkConnectTips;
        this.tvRebind = tvRebind;
    }

    @NonNull
    public static FragmentActivatorFailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivatorFailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentActivatorFailBinding) bind(component, view, R.layout.fragment_activator_fail);
    }
}
