/*
 * Binds a layout with a RelativeLayout root and two required TextViews found under error_info and
 * retry_text_btn. bind resolves them in that order and returns the binding when both exist.
 * Otherwise it throws an exception naming the first missing id.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

public final class ViewCodeProtectErrorRetryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView errorInfo;

    @NonNull
    public final TextView retryTextBtn;

    public ViewCodeProtectErrorRetryBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView errorInfo, @NonNull TextView retryTextBtn) {
        this.rootView = rootView;
        this.errorInfo = errorInfo;
        this.retryTextBtn = retryTextBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCodeProtectErrorRetryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // If error_info is missing, retry_text_btn is never looked up, so the error names
        // error_info even when both views are absent.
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

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a wrong root type would surface as ClassCastException.
            return new ViewCodeProtectErrorRetryBinding((RelativeLayout) rootView, errorInfo,
                    retryTextBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
