/*
 * Binds a layout whose LinearLayout root also serves as the container field, plus one required
 * TextView. bind casts the root, looks up tv_empty, and either returns the populated binding or
 * throws an exception naming the missing id.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvEmpty;

    public LayoutEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.container = container;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // The root itself is the container, so rootView and container refer to the same
        // LinearLayout. A root of another type fails here with ClassCastException, before any
        // lookup runs.
        LinearLayout container = (LinearLayout) rootView;

        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            return new LayoutEmptyBinding((LinearLayout) rootView, container, tvEmpty);
        }
        // Only tv_empty is ever assigned to id, so the message can name only that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
