/*
 * Wraps one about-page row, a LinearLayout root with a single title text view. bind looks that
 * child up by id and either returns the wrapper or stops with the missing id's resource name.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

/**
 * Holds one about page row: its title under a LinearLayout root.
 */
public final class AboutTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleTextView;

  public AboutTextItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants, not rootView itself, for about_text_item_title. On a miss,
   * the labeled break skips the return and the NullPointerException names the id. A root that is
   * not a LinearLayout fails the cast instead.
   */
  @NonNull
  public static AboutTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_text_item_title;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new AboutTextItemBinding((LinearLayout) rootView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
