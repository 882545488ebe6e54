/*
 * Exposes the views of the feedback audio item layout: four image views, a linear layout and one
 * plain View. It declares no variables, so it carries view references only; the static bind
 * methods convert an inflated item view into the concrete subclass via the item layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_audio.
 */
public abstract class ItemFeedbackAudioBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView addDefaultImage;

  @NonNull
  public final android.widget.LinearLayout audioItemLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView deleteImage;

  /**
   * Typed as plain View, unlike the image fields around it, so image methods need a cast.
   */
  @NonNull
  public final android.view.View imageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFeedBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView videoIconImage;

  /**
   * Views must be passed in field order; same-typed image views can be swapped without a compile
   * error.
   */
  public ItemFeedbackAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView addDefaultImage,
      android.widget.LinearLayout audioItemLayout,
      androidx.appcompat.widget.AppCompatImageView deleteImage,
      android.view.View imageView,
      androidx.appcompat.widget.AppCompatImageView ivFeedBack,
      androidx.appcompat.widget.AppCompatImageView videoIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDefaultImage = addDefaultImage;
    this.audioItemLayout = audioItemLayout;
    this.deleteImage = deleteImage;
    this.imageView = imageView;
    this.ivFeedBack = ivFeedBack;
    this.videoIconImage = videoIconImage;
  }

  public static ItemFeedbackAudioBinding bind(@NonNull View view) {
    // Delegates with the library's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedbackAudioBinding)bind(component, view, R.layout.item_feedback_audio);
  }
}
