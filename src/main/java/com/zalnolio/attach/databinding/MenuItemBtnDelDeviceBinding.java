/*
 * Binds a LinearLayout-rooted menu item holding an AppCompatImageView icon and an
 * AppCompatTextView text. bind looks up the icon and then the text by id, and returns a binding
 * with the root cast to LinearLayout.
 */
package com.zalnolio.attach.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.attach.R;

public final class MenuItemBtnDelDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  public MenuItemBtnDelDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBtnDelDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit: break skips the return. The code
    // after the block then converts the id last assigned, which is the one not found, into its
    // resource name for the exception message.
    missingId: {
      id = R.id.iv_menu_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_menu_text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MenuItemBtnDelDeviceBinding((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
