/*
 * Holds the capture screen's root ConstraintLayout and its five child views as typed final fields,
 * with no binding variables. bind looks each child up by id in a fixed order and stops at the
 * first one it cannot find. It then turns that id into a resource name for the exception message.
 * When every child is found, it casts the root and calls the constructor.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.device.R;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flZxingContainer;

  @NonNull
  public final AppCompatTextView tvAddSelf;

  @NonNull
  public final AppCompatTextView tvFlash;

  @NonNull
  public final AppCompatTextView tvPicture;

  @NonNull
  public final AppCompatTextView tvUnrecognized;

  public ActivityCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flZxingContainer, @NonNull AppCompatTextView tvAddSelf,
      @NonNull AppCompatTextView tvFlash, @NonNull AppCompatTextView tvPicture,
      @NonNull AppCompatTextView tvUnrecognized) {
    this.rootView = rootView;
    this.flZxingContainer = flZxingContainer;
    this.tvAddSelf = tvAddSelf;
    this.tvFlash = tvFlash;
    this.tvPicture = tvPicture;
    this.tvUnrecognized = tvUnrecognized;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the missing view's id. For example, if tv_flash is absent, id stays R.id.tv_flash and
    // the message names that resource.
    missingId: {
      id = R.id.fl_zxing_container;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when no
      // view has the id.
      FrameLayout flZxingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flZxingContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_self;
      AppCompatTextView tvAddSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSelf == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      AppCompatTextView tvFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvFlash == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      AppCompatTextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_unrecognized;
      AppCompatTextView tvUnrecognized = ViewBindings.findChildViewById(rootView, id);
      if (tvUnrecognized == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ActivityCaptureBinding((ConstraintLayout) rootView, flZxingContainer, tvAddSelf,
          tvFlash, tvPicture, tvUnrecognized);
    }
    // getResourceName turns the numeric id into the resource's full name, so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
