/*
 * Binds an inflated header layout to typed view fields. bind looks up three child views by ID
 * under the given root and builds an instance only when all three are found. getRoot then returns
 * that root, cast to ConstraintLayout. A missing view ends the lookups early and raises an
 * exception naming the missing resource.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

/**
 * Holds the mine page header: avatar, nickname and device count under a ConstraintLayout root.
 */
public final class MineHeaderInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView deviceCountView;

  @NonNull
  public final TextView nickNameView;

  public MineHeaderInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView,
      @NonNull TextView deviceCountView, @NonNull TextView nickNameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.deviceCountView = deviceCountView;
    this.nickNameView = nickNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineHeaderInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.mine_header_info_header;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // deviceCountView is taken from mine_header_info_detail and nickNameView from
      // mine_header_info_title, while avatarView comes from mine_header_info_header.
      id = R.id.mine_header_info_detail;
      TextView deviceCountView = ViewBindings.findChildViewById(rootView, id);
      if (deviceCountView == null) {
        break missingId;
      }

      id = R.id.mine_header_info_title;
      TextView nickNameView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException, after all lookups succeeded.
      return new MineHeaderInfoBinding((ConstraintLayout) rootView, avatarView, deviceCountView, nickNameView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
