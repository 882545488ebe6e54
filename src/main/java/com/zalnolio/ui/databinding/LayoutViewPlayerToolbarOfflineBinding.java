/*
 * Binds an offline-state toolbar layout: an image, an offline time text and a retry text under a
 * ConstraintLayout root. bind finds the three children by id in the given root and builds the
 * instance. Its rootLayout field and rootView point at the same root.
 */
package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class LayoutViewPlayerToolbarOfflineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivOffline;

  @NonNull
  public final AppCompatTextView tvOfflineTime;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutViewPlayerToolbarOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivOffline, @NonNull AppCompatTextView tvOfflineTime,
      @NonNull AppCompatTextView tvRetry, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.ivOffline = ivOffline;
    this.tvOfflineTime = tvOfflineTime;
    this.tvRetry = tvRetry;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id is stored before its lookup, so a null result breaks out with id still naming the
   * missing child. The code after the block turns that id into a resource name for the exception.
   */
  @NonNull
  public static LayoutViewPlayerToolbarOfflineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_offline;
      AppCompatImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = R.id.tv_offline_time;
      AppCompatTextView tvOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Unlike the lite toolbar binding, this cast runs only after all three lookups succeed. A
      // missing child is therefore reported before any ClassCastException from a wrong root type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutViewPlayerToolbarOfflineBinding((ConstraintLayout) rootView, ivOffline,
          tvOfflineTime, tvRetry, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
