/*
 * Binds a row with a title, a content text and an arrow image. bind searches the root for the
 * arrow, then the content, then the title, and builds the binding only when all three exist,
 * casting the root to LinearLayout. Callers set text and visibility through the public fields, and
 * getRoot returns the root.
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

public final class UserInfoTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  public UserInfoTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowView,
      @NonNull TextView contentView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoTextBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it holds the id of the lookup that failed.
    int id;
    missingId: {
      id = R.id.user_info_text_arrow;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.user_info_text_content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      // For example, if the arrow is found but the content is absent, control leaves here with id
      // equal to user_info_text_content, and the title is not searched.
      if (contentView == null) {
        break missingId;
      }

      id = R.id.user_info_text_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new UserInfoTextBinding((LinearLayout) rootView, arrowView, contentView, titleView);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
