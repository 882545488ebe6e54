/*
 * Binds a layout with no children to look up: its LinearLayout root is stored both as rootView and
 * as container. bind checks for null, casts the root, and constructs the binding.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    public LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message "rootView" rather than being stored in the
        // non-null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout container = (LinearLayout) rootView;

        return new LayoutErrorBinding((LinearLayout) rootView, container);
    }
}
