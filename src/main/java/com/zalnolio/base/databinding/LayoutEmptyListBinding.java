/*
 * Binds a layout with a LinearLayout root, reused as the container field, and a required
 * AppCompatTextView. bind resolves that single child by id and returns the binding, or throws with
 * the child's resource name if it is absent.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

public final class LayoutEmptyListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView tvEmpty;

    public LayoutEmptyListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull AppCompatTextView tvEmpty) {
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
    public static LayoutEmptyListBinding bind(@NonNull View rootView) {
        // rootView and container point at the same object; the cast fails with ClassCastException
        // if the root is not a LinearLayout.
        LinearLayout container = (LinearLayout) rootView;

        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.tv_empty;
            // The lookup result is assigned to an AppCompatTextView, so a view of another type
            // under tv_empty fails with ClassCastException rather than returning null.
            AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            return new LayoutEmptyListBinding((LinearLayout) rootView, container, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
