/*
 * Binds the message_item row layout by looking up each required child view once and keeping typed
 * references to them. getRoot returns the ConstraintLayout root. bind checks the children in a
 * fixed order and stops at the first one it cannot find, reporting that view's resource name in a
 * NullPointerException.
 */
package com.zalnolio.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.message.R;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionTextView;

  @NonNull
  public final AppCompatTextView detailTextView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final View lineView;

  @NonNull
  public final View redDotView;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  public MessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionTextView, @NonNull AppCompatTextView detailTextView,
      @NonNull AppCompatImageView iconView, @NonNull View lineView, @NonNull View redDotView,
      @NonNull AppCompatTextView timeTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.detailTextView = detailTextView;
    this.iconView = iconView;
    this.lineView = lineView;
    this.redDotView = redDotView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still names the missing view. For
    // example, if action_text_view is found but detail_text_view is absent, id holds
    // R.id.detail_text_view and the later checks are skipped.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error code below
    // instead of repeating it.
    missingId: {
      id = R.id.action_text_view;
      AppCompatTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.detail_text_view;
      AppCompatTextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      View redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      AppCompatTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast assumes the passed root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new MessageItemBinding((ConstraintLayout) rootView, actionTextView, detailTextView,
          iconView, lineView, redDotView, timeTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
