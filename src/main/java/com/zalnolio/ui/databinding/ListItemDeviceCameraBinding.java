/*
 * Binds a camera device list item: a CardView root holding battery, device image, more and play
 * icons, a name text, and three FrameLayouts used around video playback. bind looks up nine
 * children by id and aborts with a NullPointerException naming the first absent one. Otherwise it
 * passes them to the constructor with rootCard set to the root itself. getRoot returns that card
 * typed as CardView.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class ListItemDeviceCameraBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView diyBatteryView;

  /**
   * Typed as LinearLayout here, whereas the other device item bindings in this package type
   * enter_device_home_root as ConstraintLayout or RelativeLayout. Code shared between item kinds
   * cannot assume one layout class for this id.
   */
  @NonNull
  public final LinearLayout enterDeviceHomeRoot;

  @NonNull
  public final AppCompatImageView itemDeviceImg;

  @NonNull
  public final AppCompatImageView itemDeviceMore;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final AppCompatImageView startPlayIcon;

  @NonNull
  public final FrameLayout videoPlayerLayout;

  @NonNull
  public final FrameLayout videoPlayerLayoutRoot;

  public ListItemDeviceCameraBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView diyBatteryView, @NonNull LinearLayout enterDeviceHomeRoot,
      @NonNull AppCompatImageView itemDeviceImg, @NonNull AppCompatImageView itemDeviceMore,
      @NonNull TextView itemDeviceName, @NonNull FrameLayout playerContainer,
      @NonNull CardView rootCard, @NonNull AppCompatImageView startPlayIcon,
      @NonNull FrameLayout videoPlayerLayout, @NonNull FrameLayout videoPlayerLayoutRoot) {
    this.rootView = rootView;
    this.diyBatteryView = diyBatteryView;
    this.enterDeviceHomeRoot = enterDeviceHomeRoot;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceMore = itemDeviceMore;
    this.itemDeviceName = itemDeviceName;
    this.playerContainer = playerContainer;
    this.rootCard = rootCard;
    this.startPlayIcon = startPlayIcon;
    this.videoPlayerLayout = videoPlayerLayout;
    this.videoPlayerLayoutRoot = videoPlayerLayoutRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, and rootCard is taken from the root between player_container and
   * start_play_icon. Because that step is only a cast, its position changes no result unless the
   * root is not a CardView. In that case the cast throws ClassCastException after the first six
   * lookups succeed.
   */
  @NonNull
  public static ListItemDeviceCameraBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.diy_battery_view;
      AppCompatImageView diyBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (diyBatteryView == null) {
        break missingId;
      }

      id = R.id.enter_device_home_root;
      LinearLayout enterDeviceHomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (enterDeviceHomeRoot == null) {
        break missingId;
      }

      id = R.id.item_device_img;
      AppCompatImageView itemDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceImg == null) {
        break missingId;
      }

      id = R.id.item_device_more;
      AppCompatImageView itemDeviceMore = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceMore == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      CardView rootCard = (CardView) rootView;

      id = R.id.start_play_icon;
      AppCompatImageView startPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPlayIcon == null) {
        break missingId;
      }

      id = R.id.video_player_layout;
      FrameLayout videoPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLayout == null) {
        break missingId;
      }

      // Checked last, so if both video layouts are missing the error names video_player_layout
      // rather than video_player_layout_root.
      id = R.id.video_player_layout_root;
      FrameLayout videoPlayerLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLayoutRoot == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type (four image views, three frame layouts), so a swap would still compile and bind the
      // wrong view.
      return new ListItemDeviceCameraBinding((CardView) rootView, diyBatteryView,
          enterDeviceHomeRoot, itemDeviceImg, itemDeviceMore, itemDeviceName, playerContainer,
          rootCard, startPlayIcon, videoPlayerLayout, videoPlayerLayoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
