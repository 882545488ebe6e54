/*
 * Holds typed references to a root ConstraintLayout and two text views, which bind finds by id.
 * bind looks up error_info and then retry_btn under the given root. When a lookup fails, the
 * labelled block is left with id still set to that view, and its resource name goes into a
 * NullPointerException. The root is cast to ConstraintLayout only after both lookups succeed.
 */
package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class CameraErrorRetryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView errorInfo;

  @NonNull
  public final AppCompatTextView retryBtn;

  public CameraErrorRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView errorInfo, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraErrorRetryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a missing retry_btn is reported by its own name even after
    // error_info was found.
    missingId: {
      id = R.id.error_info;
      AppCompatTextView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      AppCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new CameraErrorRetryBinding((ConstraintLayout) rootView, errorInfo, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
