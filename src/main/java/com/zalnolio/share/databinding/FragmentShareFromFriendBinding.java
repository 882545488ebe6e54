/*
 * Keeps typed references to three views of the share from friend layout: a SmartRefreshLayout, a
 * RecyclerView (rvDevice) and an AppCompatTextView, which this layout exposes as emptyTextView.
 * The constructor stores views a subclass has located. The bind overloads attach an inflated view
 * through the fragment_share_from_friend layout id, using the default component when none is
 * passed.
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

public abstract class FragmentShareFromFriendBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvDevice;

  public final AppCompatTextView emptyTextView;

  /**
   * The view arguments must be the matching views of that layout, because the final fields are set
   * only here.
   */
  public FragmentShareFromFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvDevice,
      AppCompatTextView emptyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
    this.emptyTextView = emptyTextView;
  }

  public static FragmentShareFromFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentShareFromFriendBinding bind(@NonNull View view, Object component) {
    return (FragmentShareFromFriendBinding)bind(component, view, R.layout.fragment_share_from_friend);
  }
}
