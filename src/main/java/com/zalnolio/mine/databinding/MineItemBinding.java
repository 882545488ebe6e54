/*
 * Binds one row layout to typed view references. bind looks up four required children under a root
 * view, casts the root to ConstraintLayout and passes all five views to the constructor, which
 * stores them in final fields. Callers then read the fields directly, and getRoot returns the same
 * root for attaching the row.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

public final class MineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView redPoint;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  public MineItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView redPoint,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.arrow = arrow;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static MineItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the failure path after it still knows which
    // lookup came back null; each step assigns it before searching.
    int id;
    missingId: {
      id = R.id.iv_red_point;
      AppCompatImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      // A null here breaks out of missingId and skips the later lookups. For example, if the
      // layout lacks the arrow, bind stops at the second lookup with id still set to
      // mine_item_arrow.
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.mine_item_arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.mine_item_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mine_item_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new MineItemBinding((ConstraintLayout) rootView, redPoint, arrow, icon, title);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name so the exception message says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
