package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a room-move list footer whose root view is the text view itself, so there are no
 * child lookups. bind rejects null with a NullPointerException naming the parameter, and it fails
 * with a ClassCastException if the root is not an AppCompatTextView.
 */
public final class ItemRoomMoveListFooterBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ItemRoomMoveListFooterBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMoveListFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRoomMoveListFooterBinding((AppCompatTextView) rootView);
  }
}
