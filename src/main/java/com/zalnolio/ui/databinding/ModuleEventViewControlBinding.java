/*
 * Binds a playback control overlay: a ConstraintLayout root with a bottom control area, back and
 * pause images, full-screen and voice check boxes, a seek bar, and played and total time texts.
 * bind resolves eight children by id in order and throws NullPointerException naming the first
 * absent one. On success the constructor receives them with rootLayout set to the root view
 * itself. The full-screen control here is a CheckBox, while the lite toolbar binding uses an image
 * view under a different id.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.ui.R;

public final class ModuleEventViewControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomControlView;

  @NonNull
  public final AppCompatImageView playerBack;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox playerToolbarFull;

  @NonNull
  public final AppCompatImageView playerToolbarPause;

  @NonNull
  public final CheckBox playerToolbarVoice;

  /**
   * seekBar, tvPlayTime and tvTotalTime are only stored here. Nothing in this class links the
   * bar's progress to the two time texts, so callers must update all three themselves.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvPlayTime;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  public ModuleEventViewControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomControlView, @NonNull AppCompatImageView playerBack,
      @NonNull ConstraintLayout rootLayout, @NonNull CheckBox playerToolbarFull,
      @NonNull AppCompatImageView playerToolbarPause, @NonNull CheckBox playerToolbarVoice,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatTextView tvPlayTime,
      @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.bottomControlView = bottomControlView;
    this.playerBack = playerBack;
    this.rootLayout = rootLayout;
    this.playerToolbarFull = playerToolbarFull;
    this.playerToolbarPause = playerToolbarPause;
    this.playerToolbarVoice = playerToolbarVoice;
    this.seekBar = seekBar;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id is written before its lookup, so after a break id names the missing child. For
   * example, with bottom_control_view and player_back present but player_toolbar_full missing, the
   * root has already been cast to rootLayout and the error names player_toolbar_full.
   */
  @NonNull
  public static ModuleEventViewControlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_control_view;
      ConstraintLayout bottomControlView = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlView == null) {
        break missingId;
      }

      id = R.id.player_back;
      AppCompatImageView playerBack = ViewBindings.findChildViewById(rootView, id);
      if (playerBack == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here once the first two children are found, before the remaining six
      // are searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.player_toolbar_full;
      CheckBox playerToolbarFull = ViewBindings.findChildViewById(rootView, id);
      if (playerToolbarFull == null) {
        break missingId;
      }

      id = R.id.player_toolbar_pause;
      AppCompatImageView playerToolbarPause = ViewBindings.findChildViewById(rootView, id);
      if (playerToolbarPause == null) {
        break missingId;
      }

      id = R.id.player_toolbar_voice;
      CheckBox playerToolbarVoice = ViewBindings.findChildViewById(rootView, id);
      if (playerToolbarVoice == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      AppCompatTextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // rootLayout is passed fourth to match the constructor's parameter order. rootView is also
      // passed as the first argument, so both fields hold the same object.
      return new ModuleEventViewControlBinding((ConstraintLayout) rootView, bottomControlView,
          playerBack, rootLayout, playerToolbarFull, playerToolbarPause, playerToolbarVoice,
          seekBar, tvPlayTime, tvTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
