/*
 * Holds typed references to a player toolbar layout: a ConstraintLayout root with a full-screen
 * image, a pause image and a voice check box. The static bind method finds each child by id in an
 * already inflated root and passes them all to the constructor. The instance returns that root
 * through getRoot, and its container field points at the same root object as rootView.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class LayoutViewPlayerToolbarLiteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView toolbarFull;

  @NonNull
  public final AppCompatImageView toolbarPauseLite;

  @NonNull
  public final CheckBox toolbarVoiceLite;

  public LayoutViewPlayerToolbarLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView toolbarFull,
      @NonNull AppCompatImageView toolbarPauseLite, @NonNull CheckBox toolbarVoiceLite) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarFull = toolbarFull;
    this.toolbarPauseLite = toolbarPauseLite;
    this.toolbarVoiceLite = toolbarVoiceLite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the three children in a fixed order and returns a binding only when all are found.
   * The first absent child ends the search: with the full image present but the pause image
   * absent, the error names player_toolbar_pause_lite and the voice check box is never looked up.
   */
  @NonNull
  public static LayoutViewPlayerToolbarLiteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.player_toolbar_full;
      AppCompatImageView toolbarFull = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFull == null) {
        break missingId;
      }

      id = R.id.player_toolbar_pause_lite;
      AppCompatImageView toolbarPauseLite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPauseLite == null) {
        break missingId;
      }

      id = R.id.player_toolbar_voice_lite;
      CheckBox toolbarVoiceLite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVoiceLite == null) {
        break missingId;
      }

      return new LayoutViewPlayerToolbarLiteBinding((ConstraintLayout) rootView, container,
          toolbarFull, toolbarPauseLite, toolbarVoiceLite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
