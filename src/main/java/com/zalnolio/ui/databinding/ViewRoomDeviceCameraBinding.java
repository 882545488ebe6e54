/*
 * Declares the data-binding base for a room camera view: a CardView, two FrameLayouts for video,
 * and last-frame and play images. The static bind methods hand the view and the layout id to
 * ViewDataBinding, which creates the concrete binding for that layout. They then cast the result
 * back to this type.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

public abstract class ViewRoomDeviceCameraBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView lastFrameView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final CardView viewDeviceCamera;

  public ViewRoomDeviceCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView lastFrameView, FrameLayout videoContainer, AppCompatImageView playButton,
      FrameLayout videoLayout, CardView viewDeviceCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastFrameView = lastFrameView;
    this.videoContainer = videoContainer;
    this.playButton = playButton;
    this.videoLayout = videoLayout;
    this.viewDeviceCamera = viewDeviceCamera;
  }

  public static ViewRoomDeviceCameraBinding bind(@NonNull View view) {
    // Uses the process-wide default binding component, which stays null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewRoomDeviceCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRoomDeviceCameraBinding)bind(component, view, R.layout.view_room_device_camera);
  }
}
