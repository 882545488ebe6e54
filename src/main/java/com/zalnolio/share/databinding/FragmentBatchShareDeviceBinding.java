/*
 * Holds typed references to three views of the batch share device layout: a ConstraintLayout
 * (clShare), a RecyclerView (rvDevice) and an AppCompatTextView (tvEmpty). A subclass resolves
 * these views and passes them to the constructor. The bind overloads link an inflated view to this
 * type through the layout id and use the default component when none is given.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.share.R;

public abstract class FragmentBatchShareDeviceBinding extends ViewDataBinding {
  public final ConstraintLayout clShare;

  public final RecyclerView rvDevice;

  public final AppCompatTextView tvEmpty;

  public FragmentBatchShareDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clShare, RecyclerView rvDevice,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clShare = clShare;
    this.rvDevice = rvDevice;
    this.tvEmpty = tvEmpty;
  }

  public static FragmentBatchShareDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_batch_share_device for the cast to succeed.
   */
  public static FragmentBatchShareDeviceBinding bind(@NonNull View view, Object component) {
    return (FragmentBatchShareDeviceBinding)bind(component, view, R.layout.fragment_batch_share_device);
  }
}
