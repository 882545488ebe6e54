/*
 * Base binding for the fragment_cloud layout that exposes its twelve views as final fields for
 * callers to use directly. A subclass constructor supplies the view objects in a fixed argument
 * order. The two static bind methods attach a binding to an already inflated root view by passing
 * this layout's id to ViewDataBinding.bind.
 */
package com.zalnolio.cloud.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentCloudBinding extends ViewDataBinding {
  public final ConstraintLayout clCloudStorageRights;

  public final AppCompatImageView ivMore;

  public final LinearLayout llMore;

  /**
   * The subclass fills this field from slot 0, the only slot with no entry in its id table.
   */
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvDevice;

  public final RecyclerView rvRights;

  public final NestedScrollView scrollView;

  public final AppCompatImageView topView;

  public final AppCompatTextView tvCloudStorageRights;

  public final AppCompatTextView tvDeviceManage;

  public final AppCompatTextView tvEmpty;

  public final AppCompatTextView tvMoreOperate;

  /**
   * Stores the views exactly as given, with no null checks; _localFieldCount goes to the base
   * class, and the subclass passes 0.
   */
  public FragmentCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCloudStorageRights, AppCompatImageView ivMore, LinearLayout llMore,
      SmartRefreshLayout refreshLayout, RecyclerView rvDevice, RecyclerView rvRights,
      NestedScrollView scrollView, AppCompatImageView topView, AppCompatTextView tvCloudStorageRights,
      AppCompatTextView tvDeviceManage, AppCompatTextView tvEmpty, AppCompatTextView tvMoreOperate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCloudStorageRights = clCloudStorageRights;
    this.ivMore = ivMore;
    this.llMore = llMore;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
    this.rvRights = rvRights;
    this.scrollView = scrollView;
    this.topView = topView;
    this.tvCloudStorageRights = tvCloudStorageRights;
    this.tvDeviceManage = tvDeviceManage;
    this.tvEmpty = tvEmpty;
    this.tvMoreOperate = tvMoreOperate;
  }

  /**
   * The cast assumes the binding returned for R.layout.fragment_cloud is a FragmentCloudBinding;
   * any other type would throw ClassCastException here.
   */
  public static FragmentCloudBinding bindWithComponent(View view, Object component) {
    return (FragmentCloudBinding) ViewDataBinding.bind(component, view, R.layout.fragment_cloud);
  }

  /**
   * Uses DataBindingUtil's default component, so callers without a custom component go through
   * here.
   */
  public static FragmentCloudBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
