/*
 * Wraps a layout whose only bound view is its RelativeLayout root; bind checks for null and casts,
 * and looks up no children.
 */
package com.zalnolio.attach.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEditLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ItemEditLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLayoutBinding bind(@NonNull View rootView) {
    // Null input throws NullPointerException despite the @NonNull mark. A root that is not a
    // RelativeLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEditLayoutBinding((RelativeLayout) rootView);
  }
}
