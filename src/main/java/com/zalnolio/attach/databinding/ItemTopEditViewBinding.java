/*
 * Binds a RelativeLayout-rooted layout with two AppCompatImageView children, a cancel icon and a
 * select-all icon, exposed as final fields. bind finds both by id in the root's child views, then
 * builds the binding with the root cast to RelativeLayout. If either child is absent, it throws a
 * NullPointerException carrying that id's resource name.
 */
package com.zalnolio.attach.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.attach.R;

public final class ItemTopEditViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final AppCompatImageView selectAllIcon;

  public ItemTopEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelIcon, @NonNull AppCompatImageView selectAllIcon) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.selectAllIcon = selectAllIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopEditViewBinding bind(@NonNull View rootView) {
    int id;
    // iv_edit_cancel is checked first, so when both views are missing the error names the cancel
    // icon's id.
    missingId: {
      id = R.id.iv_edit_cancel;
      AppCompatImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_select_all_icon;
      AppCompatImageView selectAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectAllIcon == null) {
        break missingId;
      }

      return new ItemTopEditViewBinding((RelativeLayout) rootView, cancelIcon, selectAllIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
