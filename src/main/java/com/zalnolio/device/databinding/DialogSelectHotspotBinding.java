/*
 * Declares typed, non-null view fields for the dialog_select_hotspot layout, including the title
 * bar container and its back image. A subclass constructor passes the found views up. bind takes
 * the default DataBindingComponent and bindWith takes a given one. Both call ViewDataBinding.bind
 * with R.layout.dialog_select_hotspot, which DataBinderMapperImpl maps to
 * DialogSelectHotspotBindingImpl.
 */
package com.zalnolio.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.device.R;

public abstract class DialogSelectHotspotBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGuideImage;

  @NonNull
  public final AppCompatTextView tvConnect;

  @NonNull
  public final AppCompatTextView tvHotspotTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The Impl class supplies 0 for _localFieldCount. The parameter order here is not the slot order
   * in sViewsWithIds.
   */
  public DialogSelectHotspotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitleBar, AppCompatImageView ivBack, AppCompatImageView ivGuideImage,
      AppCompatTextView tvConnect, AppCompatTextView tvHotspotTitle, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitleBar = clTitleBar;
    this.ivBack = ivBack;
    this.ivGuideImage = ivGuideImage;
    this.tvConnect = tvConnect;
    this.tvHotspotTitle = tvHotspotTitle;
    this.tvTitle = tvTitle;
  }

  public static DialogSelectHotspotBinding bindWith(@NonNull View ROOT,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding made for ROOT is of another type.
    return (DialogSelectHotspotBinding)ViewDataBinding.bind(component, ROOT, R.layout.dialog_select_hotspot);
  }

  public static DialogSelectHotspotBinding bind(@NonNull View ROOT) {
    return DialogSelectHotspotBinding.bindWith(ROOT, DataBindingUtil.getDefaultComponent());
  }
}
