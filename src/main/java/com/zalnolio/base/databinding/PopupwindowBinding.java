/*
 * Holds a LinearLayout root that is exposed twice, as rootView and as container, with no child
 * lookups. bind rejects null, casts the view, and wraps it.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupwindowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    public PopupwindowBinding(@NonNull LinearLayout rootView,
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
    public static PopupwindowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is some other view type.
        LinearLayout container = (LinearLayout) rootView;

        return new PopupwindowBinding((LinearLayout) rootView, container);
    }
}
