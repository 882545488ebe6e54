/*
 * Holds the four views of the pairing-success layout as final fields and offers static bind
 * methods that attach a binding to a view that is already inflated. The subclass casts the views
 * and passes them to the constructor. The bind overloads resolve the concrete binding from the
 * layout id.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnolio.device.R;

/**
 * Views of the pairing success page (fragment_activator_success), each set once.
 */
public abstract class FragmentActivatorSuccessBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvDeviceName;
    @NonNull
    public final AppCompatImageView ivEditName;
    @NonNull
    public final RecyclerView rvRoom;
    @NonNull
    public final AppCompatTextView tvActivator;

    public FragmentActivatorSuccessBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvDeviceName,
            @NonNull AppCompatImageView ivEditName,
            @NonNull RecyclerView rvRoom,
            @NonNull AppCompatTextView tvActivator) {
        // localFieldCount sizes the base class's table of watched observables; the subclass passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.tvDeviceName = tvDeviceName;
        this.ivEditName = ivEditName;
        this.rvRoom = rvRoom;
        this.tvActivator = tvActivator;
    }

    @NonNull
    public static FragmentActivatorSuccessBinding bind(@NonNull View view) {
        // Uses the app-wide default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivatorSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_activator_success. The layout id tells the data
        // binding library which binding class to build, and the result is cast to this type.
        return (FragmentActivatorSuccessBinding) bind(component, view, R.layout.fragment_activator_success);
    }
}
