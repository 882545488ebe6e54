/*
 * Holds typed references to three views of the mine share devices layout: a SmartRefreshLayout, a
 * RecyclerView (rvDevice) and an AppCompatTextView (tvEmpty). A subclass resolves the views and
 * passes them to the constructor. The static bind overloads link an inflated view to this binding
 * through the layout id, and default the component when none is supplied.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.share.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMineShareDevicesBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvDevice;

  public final AppCompatTextView tvEmpty;

  public FragmentMineShareDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvDevice,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
    this.tvEmpty = tvEmpty;
  }

  public static FragmentMineShareDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is valid only if the view was inflated from fragment_mine_share_devices.
   */
  public static FragmentMineShareDevicesBinding bind(@NonNull View view, Object component) {
    return (FragmentMineShareDevicesBinding)bind(component, view, R.layout.fragment_mine_share_devices);
  }
}
