/*
 * Declares typed, non-null view fields for the fragment_activator layout: a state image, a
 * progress bar, a RecyclerView and three text views. A subclass constructor passes the found views
 * up. bind uses the default DataBindingComponent and bindWith takes one explicitly. Both call
 * ViewDataBinding.bind with R.layout.fragment_activator, which DataBinderMapperImpl maps to
 * FragmentActivatorBindingImpl once the root's tag is "layout/fragment_activator_0".
 */
package com.zalnolio.device.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.device.R;

public abstract class FragmentActivatorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStateImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDeviceConnectState;

  @NonNull
  public final AppCompatTextView tvUse;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvStateContent;

  public FragmentActivatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStateImage, ProgressBar progressBar, RecyclerView rvDeviceConnectState,
      AppCompatTextView tvUse, AppCompatTextView tvState, AppCompatTextView tvStateContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStateImage = ivStateImage;
    this.progressBar = progressBar;
    this.rvDeviceConnectState = rvDeviceConnectState;
    this.tvUse = tvUse;
    this.tvState = tvState;
    this.tvStateContent = tvStateContent;
  }

  public static FragmentActivatorBinding bindWith(@NonNull View ROOT,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for ROOT is not a
    // FragmentActivatorBinding.
    return (FragmentActivatorBinding)ViewDataBinding.bind(component, ROOT, R.layout.fragment_activator);
  }

  public static FragmentActivatorBinding bind(@NonNull View ROOT) {
    return FragmentActivatorBinding.bindWith(ROOT, DataBindingUtil.getDefaultComponent());
  }
}
