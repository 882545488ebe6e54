/*
 * Keeps the six views of the add-device guide layout as final fields, filled once by the subclass
 * constructor. The views are the agreement text, checkbox, next button, device name, guide text
 * and guide image. The static bind overloads attach a binding to a view already inflated from
 * fragment_add_deivce_guide, using either the default component or a given one.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.device.R;

/**
 * Views of the pairing guide page (fragment_add_deivce_guide), each set once.
 */
public abstract class FragmentAddDeivceGuideBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvAgreementContent;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final AppCompatButton btNext;
    @NonNull
    public final AppCompatTextView tvDeviceName;
    @NonNull
    public final AppCompatTextView tvGuide;
    @NonNull
    public final AppCompatImageView ivGuide;

    public FragmentAddDeivceGuideBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull AppCompatTextView tvAgreementContent,
            @NonNull CheckBox checkbox,
            @NonNull AppCompatButton btNext,
            @NonNull AppCompatTextView tvDeviceName,
            @NonNull AppCompatTextView tvGuide,
            @NonNull AppCompatImageView ivGuide) {
        // The base class receives the count of observable fields to track, and the six fields
        // below are assigned only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.tvAgreementContent = tvAgreementContent;
        this.checkbox = checkbox;
        this.btNext = btNext;
        this.tvDeviceName = tvDeviceName;
        this.tvGuide = tvGuide;
        this.ivGuide = ivGuide;
    }

    @NonNull
    public static FragmentAddDeivceGuideBinding bind(@NonNull View view) {
        // Delegates with the default component, which stays null unless one was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeivceGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding registered for this layout id and casts it, so the view must be the
        // root of fragment_add_deivce_guide.
        return (FragmentAddDeivceGuideBinding) bind(component, view, R.layout.fragment_add_deivce_guide);
    }
}
