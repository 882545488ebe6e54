/*
 * Binds a LinearLayout-rooted layout, holding its horizontal root LinearLayout and its
 * HorizontalScrollView child in final fields. bind resolves both children by id in the root's
 * child views and passes them, with the cast root, to the constructor. If either child is missing,
 * it throws an error naming the first id it could not find.
 */
package com.zalnolio.attach.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.attach.R;

public final class ItemBottomEditViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout horizontalRoot;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  public ItemBottomEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horizontalRoot,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.horizontalRoot = horizontalRoot;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomEditViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the missing view's
    // id. For example, if only edit_horizontal_scroll_view is absent, the message names that id.
    missingId: {
      id = R.id.edit_horizontal_root;
      LinearLayout horizontalRoot = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRoot == null) {
        break missingId;
      }

      id = R.id.edit_horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ItemBottomEditViewBinding((LinearLayout) rootView, horizontalRoot,
          horizontalScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
