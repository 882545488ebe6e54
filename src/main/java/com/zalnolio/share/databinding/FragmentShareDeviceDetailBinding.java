/*
 * Offers typed fields for the six views of the share device detail layout: two image views (ivAdd,
 * ivDeviceIcon), a RecyclerView (rvFriend) and three text views (tvDeviceName, tvEmpty, tvFriend).
 * The constructor stores views a subclass has already resolved. bind attaches an inflated view to
 * this type through the layout id and falls back to the default component.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.share.R;

public abstract class FragmentShareDeviceDetailBinding extends ViewDataBinding {
  public final AppCompatImageView ivAdd;

  public final AppCompatImageView ivDeviceIcon;

  public final RecyclerView rvFriend;

  public final AppCompatTextView tvDeviceName;

  public final AppCompatTextView tvEmpty;

  public final AppCompatTextView tvFriend;

  /**
   * The view arguments arrive in field order and are kept as given in final fields.
   */
  public FragmentShareDeviceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivAdd, AppCompatImageView ivDeviceIcon,
      RecyclerView rvFriend, AppCompatTextView tvDeviceName, AppCompatTextView tvEmpty,
      AppCompatTextView tvFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivDeviceIcon = ivDeviceIcon;
    this.rvFriend = rvFriend;
    this.tvDeviceName = tvDeviceName;
    this.tvEmpty = tvEmpty;
    this.tvFriend = tvFriend;
  }

  public static FragmentShareDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from fragment_share_device_detail.
   */
  public static FragmentShareDeviceDetailBinding bind(@NonNull View view, Object component) {
    return (FragmentShareDeviceDetailBinding)bind(component, view, R.layout.fragment_share_device_detail);
  }
}
