/*
 * Wraps a LinearLayout root that is exposed both as rootView and as container, with no child views
 * looked up. bind rejects a null argument and casts the view before wrapping it.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCodeProtectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    public ViewCodeProtectionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCodeProtectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields end up as the same object, so changes made through one are visible through
        // the other.
        LinearLayout container = (LinearLayout) rootView;

        return new ViewCodeProtectionBinding((LinearLayout) rootView, container);
    }
}
