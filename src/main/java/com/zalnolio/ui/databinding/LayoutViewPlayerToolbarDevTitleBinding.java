package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the device-title toolbar included in view_room_device_camera. Nothing in it is
 * looked up by id, so it holds only its root.
 */
public final class LayoutViewPlayerToolbarDevTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private LayoutViewPlayerToolbarDevTitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewPlayerToolbarDevTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutViewPlayerToolbarDevTitleBinding(rootView);
  }
}
