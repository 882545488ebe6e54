/*
 * Binds a device list item whose root is a CardView, exposing a selection check box, an inner
 * ConstraintLayout, name, room and status texts, and new-device, status and plug icons. bind
 * resolves eight children by id in a fixed order and throws NullPointerException naming the first
 * that is absent. On success the constructor stores them together with rootCard, which is the same
 * CardView as rootView. Keeping the instance lets later reads of these views skip the id lookups.
 */
package com.zalnolio.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class ListItemCommonDeviceBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectItem;

  @NonNull
  public final ConstraintLayout enterDeviceHomeRoot;

  @NonNull
  public final AppCompatTextView itemDeviceName;

  @NonNull
  public final AppCompatTextView itemDeviceRoomName;

  @NonNull
  public final AppCompatImageView itemIvDeviceNew;

  @NonNull
  public final AppCompatImageView itemIvDeviceStatus;

  @NonNull
  public final AppCompatTextView itemTvDeviceStatus;

  @NonNull
  public final AppCompatImageView plugDeviceIcon;

  /**
   * rootCard is not a separate child: bind fills it with the root view itself, so changes made
   * through either field affect the same card.
   */
  @NonNull
  public final CardView rootCard;

  public ListItemCommonDeviceBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckBox cbSelectItem, @NonNull ConstraintLayout enterDeviceHomeRoot,
      @NonNull AppCompatTextView itemDeviceName, @NonNull AppCompatTextView itemDeviceRoomName,
      @NonNull AppCompatImageView itemIvDeviceNew, @NonNull AppCompatImageView itemIvDeviceStatus,
      @NonNull AppCompatTextView itemTvDeviceStatus, @NonNull AppCompatImageView plugDeviceIcon,
      @NonNull CardView rootCard) {
    this.rootView = rootView;
    this.cbSelectItem = cbSelectItem;
    this.enterDeviceHomeRoot = enterDeviceHomeRoot;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceRoomName = itemDeviceRoomName;
    this.itemIvDeviceNew = itemIvDeviceNew;
    this.itemIvDeviceStatus = itemIvDeviceStatus;
    this.itemTvDeviceStatus = itemTvDeviceStatus;
    this.plugDeviceIcon = plugDeviceIcon;
    this.rootCard = rootCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The order of the eight lookups decides which id an error names. With cb_select_item present
   * and enter_device_home_root missing, the message names enter_device_home_root even if later
   * views are also absent. A root that is not a CardView passes every lookup and then fails on the
   * cast with ClassCastException.
   */
  @NonNull
  public static ListItemCommonDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_select_item;
      AppCompatCheckBox cbSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectItem == null) {
        break missingId;
      }

      id = R.id.enter_device_home_root;
      ConstraintLayout enterDeviceHomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (enterDeviceHomeRoot == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      AppCompatTextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.item_device_room_name;
      AppCompatTextView itemDeviceRoomName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceRoomName == null) {
        break missingId;
      }

      id = R.id.item_iv_device_new;
      AppCompatImageView itemIvDeviceNew = ViewBindings.findChildViewById(rootView, id);
      if (itemIvDeviceNew == null) {
        break missingId;
      }

      id = R.id.item_iv_device_status;
      AppCompatImageView itemIvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemIvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.item_tv_device_status;
      AppCompatTextView itemTvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.plug_device_icon;
      AppCompatImageView plugDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (plugDeviceIcon == null) {
        break missingId;
      }

      CardView rootCard = (CardView) rootView;

      return new ListItemCommonDeviceBinding((CardView) rootView, cbSelectItem,
          enterDeviceHomeRoot, itemDeviceName, itemDeviceRoomName, itemIvDeviceNew,
          itemIvDeviceStatus, itemTvDeviceStatus, plugDeviceIcon, rootCard);
    }
    // id still holds the value set just before the failed lookup, because every path into this
    // code is a break right after such an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
