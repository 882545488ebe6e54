/*
 * Binds a header layout. bind finds the single required title child under the given root, casts
 * the root to LinearLayout and stores both in final fields for callers to read; getRoot returns
 * that root.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

public final class UserInfoHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  public UserInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoHeaderBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can report which id failed.
    int id;
    missingId: {
      id = R.id.user_info_header_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new UserInfoHeaderBinding((LinearLayout) rootView, titleView);
    }
    // Reached only when the title lookup returns null; the message carries the resource name of
    // user_info_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
