/*
 * Binds a layout that pairs an image with a title. bind looks up both children under the root in a
 * fixed order and stops at the first one missing; otherwise it builds the binding with the root
 * cast to LinearLayout. Callers then read the fields directly, and getRoot returns the root.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

public final class UserInfoIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  public UserInfoIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_info_icon_img;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      // A missing image breaks out at once, so the title is never searched. The message then names
      // user_info_icon_img even if both children are absent.
      if (iconView == null) {
        break missingId;
      }

      id = R.id.user_info_icon_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new UserInfoIconBinding((LinearLayout) rootView, iconView, titleView);
    }
    // getResourceName converts the id of the failed lookup into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
