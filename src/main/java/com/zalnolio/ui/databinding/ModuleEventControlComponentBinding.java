/*
 * Binds a layout made of a single ConstraintLayout root with no child views to look up. bind
 * checks the root for null, casts it, and stores it both as rootView and as rootLayout.
 */
package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ModuleEventControlComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ModuleEventControlComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEventControlComponentBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so this check is what stops a null root from being stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new ModuleEventControlComponentBinding((ConstraintLayout) rootView, rootLayout);
  }
}
