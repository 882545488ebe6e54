/*
 * Binds a CardView list item holding a RelativeLayout, a more icon, a name text, an online text
 * and a plug icon. bind resolves the five children by id and throws NullPointerException naming
 * the first one absent. Otherwise it builds the instance with rootCard pointing at the root card.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class ListItemDeviceOtherBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RelativeLayout enterDeviceHomeRoot;

  @NonNull
  public final AppCompatImageView itemDeviceMore;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final AppCompatTextView itemDeviceOnline;

  @NonNull
  public final AppCompatImageView plugDeviceIcon;

  @NonNull
  public final CardView rootCard;

  public ListItemDeviceOtherBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout enterDeviceHomeRoot, @NonNull AppCompatImageView itemDeviceMore,
      @NonNull TextView itemDeviceName, @NonNull AppCompatTextView itemDeviceOnline,
      @NonNull AppCompatImageView plugDeviceIcon, @NonNull CardView rootCard) {
    this.rootView = rootView;
    this.enterDeviceHomeRoot = enterDeviceHomeRoot;
    this.itemDeviceMore = itemDeviceMore;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceOnline = itemDeviceOnline;
    this.plugDeviceIcon = plugDeviceIcon;
    this.rootCard = rootCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all five lookups succeed. If only item_device_name is missing, the
   * first two lookups pass and the third returns null. The message then names item_device_name,
   * and item_device_online and plug_device_icon are never searched.
   */
  @NonNull
  public static ListItemDeviceOtherBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.enter_device_home_root;
      RelativeLayout enterDeviceHomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (enterDeviceHomeRoot == null) {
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

      id = R.id.item_device_online;
      AppCompatTextView itemDeviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceOnline == null) {
        break missingId;
      }

      id = R.id.plug_device_icon;
      AppCompatImageView plugDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (plugDeviceIcon == null) {
        break missingId;
      }

      // Cast after the lookups, so a root of the wrong type fails here with ClassCastException
      // rather than with the missing-view message.
      CardView rootCard = (CardView) rootView;

      return new ListItemDeviceOtherBinding((CardView) rootView, enterDeviceHomeRoot, itemDeviceMore,
          itemDeviceName, itemDeviceOnline, plugDeviceIcon, rootCard);
    }
    // Reached only through a break, with id holding the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
