/*
 * Binds a layout with a RelativeLayout root and four required children: two TextViews, a
 * FrameLayout and an ImageView. bind looks them up in a fixed order, reusing one id variable, and
 * breaks out of the labelled block at the first missing view so the exception reports that view's
 * resource name. When all four resolve, the root is cast and every field is set through the
 * constructor.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

/**
 * Uses the same error_info and retry_text_btn ids as ViewCodeProtectErrorRetryBinding and adds
 * title_bar_error and title_bar_return_error.
 */
public final class WebviewErrorRetryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView errorInfo;

    @NonNull
    public final TextView retryTextBtn;

    @NonNull
    public final FrameLayout titleBarError;

    @NonNull
    public final ImageView titleBarReturnError;

    public WebviewErrorRetryBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView errorInfo, @NonNull TextView retryTextBtn,
            @NonNull FrameLayout titleBarError, @NonNull ImageView titleBarReturnError) {
        this.rootView = rootView;
        this.errorInfo = errorInfo;
        this.retryTextBtn = retryTextBtn;
        this.titleBarError = titleBarError;
        this.titleBarReturnError = titleBarReturnError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewErrorRetryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The order is error_info, retry_text_btn, title_bar_error, title_bar_return_error. If
        // only the last is absent, the first three lookups succeed and the message names
        // title_bar_return_error.
        missingId: {
            id = R.id.error_info;
            TextView errorInfo = ViewBindings.findChildViewById(rootView, id);
            if (errorInfo == null) {
                break missingId;
            }

            id = R.id.retry_text_btn;
            TextView retryTextBtn = ViewBindings.findChildViewById(rootView, id);
            if (retryTextBtn == null) {
                break missingId;
            }

            id = R.id.title_bar_error;
            // The result is assigned to a FrameLayout, so a view of another type under this id
            // throws ClassCastException instead of being reported as missing.
            FrameLayout titleBarError = ViewBindings.findChildViewById(rootView, id);
            if (titleBarError == null) {
                break missingId;
            }

            id = R.id.title_bar_return_error;
            ImageView titleBarReturnError = ViewBindings.findChildViewById(rootView, id);
            if (titleBarReturnError == null) {
                break missingId;
            }

            return new WebviewErrorRetryBinding((RelativeLayout) rootView, errorInfo, retryTextBtn,
                    titleBarError, titleBarReturnError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
