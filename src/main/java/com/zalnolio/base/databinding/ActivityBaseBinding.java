/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes two required child views
 * as final fields. The static bind method looks the children up by id in a fixed order and builds
 * the object only when both are found. If a child is absent it throws an exception carrying the
 * resource name of the first missing view, so callers get either a fully populated binding or an
 * exception.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

public final class ActivityBaseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final View viewLine;

    public ActivityBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentLayout, @NonNull View viewLine) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run content_layout first, then view_line, and the id variable is reassigned before
     * each one so that the exit path reports the exact view that failed. The root is cast to
     * ConstraintLayout only on success, so a root of another type fails with ClassCastException.
     */
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new ActivityBaseBinding((ConstraintLayout) rootView, contentLayout, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
