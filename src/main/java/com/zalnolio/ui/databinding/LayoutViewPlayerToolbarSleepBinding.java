/*
 * Binds a sleep-state toolbar layout that holds a wake-up LinearLayout and a wake-up text under a
 * ConstraintLayout root. bind checks the two children in order and throws on the first one absent.
 * Otherwise it constructs the binding with rootLayout aliasing the root view.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class LayoutViewPlayerToolbarSleepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWakeup;

  @NonNull
  public final AppCompatTextView tvWakeup;

  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutViewPlayerToolbarSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWakeup, @NonNull AppCompatTextView tvWakeup,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.llWakeup = llWakeup;
    this.tvWakeup = tvWakeup;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewPlayerToolbarSleepBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_wakeup;
      LinearLayout llWakeup = ViewBindings.findChildViewById(rootView, id);
      if (llWakeup == null) {
        break missingId;
      }

      id = R.id.tv_wakeup;
      AppCompatTextView tvWakeup = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeup == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootLayout and the first constructor argument are
      // the same object cast twice.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutViewPlayerToolbarSleepBinding((ConstraintLayout) rootView, llWakeup, tvWakeup,
          rootLayout);
    }
    // getResourceName turns the id left by the failed lookup into its package-qualified resource
    // name, so the message ends with the name of ll_wakeup or tv_wakeup. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
