/*
 * Holds typed references to a title bar's views: the root FrameLayout, a return image view and two
 * text views. bind casts the given view to FrameLayout and looks up each child by id in turn. The
 * first missing child stops the chain, and its resource name goes into a NullPointerException.
 * Callers therefore get either a fully populated binding or an exception.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.device.R;

public final class TitleBarBgMoreBlackBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final AppCompatImageView returnButton;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView rightTitleView;

    public TitleBarBgMoreBlackBinding(@NonNull final FrameLayout rootView,
            @NonNull final FrameLayout titleBar, @NonNull final AppCompatImageView returnButton,
            @NonNull final AppCompatTextView titleView,
            @NonNull final AppCompatTextView rightTitleView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.returnButton = returnButton;
        this.titleView = titleView;
        this.rightTitleView = rightTitleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBgMoreBlackBinding bind(@NonNull final View rootView) {
        // The root itself serves as titleBar, so rootView and titleBar end up holding the same
        // object.
        final FrameLayout titleBar = (FrameLayout) rootView;
        // id is reassigned before each lookup, so on failure it still names the view that was not
        // found.
        int id = R.id.title_bar_return;
        final AppCompatImageView returnButton = ViewBindings.findChildViewById(rootView, id);
        if (returnButton != null) {
            id = R.id.title_bar_title;
            final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.tv_right_title;
                final AppCompatTextView rightTitleView = ViewBindings.findChildViewById(rootView, id);
                if (rightTitleView != null) {
                    return new TitleBarBgMoreBlackBinding((FrameLayout) rootView, titleBar, returnButton, titleView, rightTitleView);
                }
            }
        }
        // Reached only when a lookup returned null. For example, a missing title view leaves id at
        // R.id.title_bar_title, and that resource name is reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
