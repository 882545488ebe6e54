/*
 * Binds a layout with a RelativeLayout root and one required ImageView found under the loading id.
 * bind returns the binding when that child exists and otherwise throws an exception naming the id.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

public final class ViewWebIndicatorBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView loading;

    public ViewWebIndicatorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView loading) {
        this.rootView = rootView;
        this.loading = loading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWebIndicatorBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // With a single lookup, loading is the only id that can reach the exception.
        missingId: {
            id = R.id.loading;
            ImageView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after the lookup, so a missing image is
            // reported first; a root of another type then fails with ClassCastException.
            return new ViewWebIndicatorBinding((RelativeLayout) rootView, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
