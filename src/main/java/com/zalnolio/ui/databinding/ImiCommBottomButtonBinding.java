/*
 * Holds typed references to a two-button row under a ConstraintLayout root. bind casts the root,
 * looks up tv_negative and then tv_positive, and builds the binding only when both exist.
 * Otherwise the missing id's resource name is thrown in a NullPointerException.
 * ImiCommBottomDialogBindingImpl uses this class for its included button row.
 */
package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class ImiCommBottomButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView negativeText;

  @NonNull
  public final AppCompatTextView positiveText;

  public ImiCommBottomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatTextView negativeText,
      @NonNull AppCompatTextView positiveText) {
    this.rootView = rootView;
    this.layout = layout;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImiCommBottomButtonBinding bind(@NonNull View rootView) {
    // layout is the root itself, so rootView and layout refer to the same view; this cast runs
    // before any lookup, so a root of another type fails with ClassCastException rather than with
    // the missing-id error.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_negative;
      AppCompatTextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      return new ImiCommBottomButtonBinding((ConstraintLayout) rootView, layout, negativeText,
          positiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
