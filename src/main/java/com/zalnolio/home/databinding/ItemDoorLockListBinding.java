/*
 * Holds direct references to the views of a door-lock list row whose root is a ConstraintLayout,
 * so callers do not repeat lookups. The static bind method takes an already inflated row and looks
 * up each required child by id. It either builds the binding or fails with the name of the first
 * missing view. getRoot returns that same root for the caller to attach or reuse.
 */
package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.home.R;

public final class ItemDoorLockListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivDoorLock;

  @NonNull
  public final AppCompatTextView tvDoorLockName;

  public ItemDoorLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivChecked,
      @NonNull AppCompatImageView ivDoorLock, @NonNull AppCompatTextView tvDoorLockName) {
    this.rootView = rootView;
    this.container = container;
    this.ivChecked = ivChecked;
    this.ivDoorLock = ivDoorLock;
    this.tvDoorLockName = tvDoorLockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order: check mark, lock icon, then name. The first one
   * missing ends the search. For example, if only the lock icon is absent, id still holds
   * R.id.iv_door_lock when the block is left, so the message names that view.
   */
  @NonNull
  public static ItemDoorLockListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container field, so both fields refer to one view. A root that is
      // not a ConstraintLayout fails here with a ClassCastException before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_door_lock;
      AppCompatImageView ivDoorLock = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorLock == null) {
        break missingId;
      }

      id = R.id.tv_door_lock_name;
      AppCompatTextView tvDoorLockName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorLockName == null) {
        break missingId;
      }

      return new ItemDoorLockListBinding((ConstraintLayout) rootView, container, ivChecked,
          ivDoorLock, tvDoorLockName);
    }
    // Reached only by a break out of the labeled block. The numeric id is turned into its resource
    // name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
