/*
 * Wraps a layout whose root is a LinearLayout and whose child views are not referenced. bind only
 * checks the root for null and casts it, and getRoot returns the same LinearLayout.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserInfoFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public UserInfoFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoFooterBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass the cast and be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UserInfoFooterBinding((LinearLayout) rootView);
  }
}
