/*
 * Holds typed references to a root ConstraintLayout, an animated image view and a progress text
 * view, all found by id. bind checks loading_anim first and then loading_progress. The first one
 * missing ends the labelled block, and its resource name is thrown in a NullPointerException. Only
 * when both are found is the root cast and the binding built.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class CameraProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView loadingAnim;

  @NonNull
  public final TextView loadingProgress;

  public CameraProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView loadingAnim, @NonNull TextView loadingProgress) {
    this.rootView = rootView;
    this.loadingAnim = loadingAnim;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_anim;
      AppCompatImageView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      // loadingProgress is typed as a plain TextView, so any TextView subclass with this id is
      // accepted.
      id = R.id.loading_progress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new CameraProgressBinding((ConstraintLayout) rootView, loadingAnim, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
