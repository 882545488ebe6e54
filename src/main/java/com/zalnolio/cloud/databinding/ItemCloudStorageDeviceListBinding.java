/*
 * Base binding for the item_cloud_storage_device_list layout, exposing eight views of one row as
 * final fields. The subclass supplies the views through the constructor, and the static bind
 * methods attach a binding to an inflated row view by passing this layout's id to
 * ViewDataBinding.bind.
 */
package com.zalnolio.cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.cloud.R;

public abstract class ItemCloudStorageDeviceListBinding extends ViewDataBinding {
  public final ConstraintLayout clItem;

  public final AppCompatImageView ivDeviceIcon;

  /**
   * ivFree is declared as a text view, matching the AppCompatTextView cast the subclass makes for
   * slot 7.
   */
  public final AppCompatTextView ivFree;

  public final AppCompatImageView ivSelect;

  public final AppCompatTextView tvDeviceName;

  public final AppCompatTextView tvEffectiveDate;

  public final AppCompatTextView tvEffectiveStoragePackage;

  public final AppCompatTextView tvVipStatus;

  /**
   * Assigns the views as given; no argument is checked for null.
   */
  public ItemCloudStorageDeviceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clItem, AppCompatImageView ivDeviceIcon,
      AppCompatTextView ivFree, AppCompatImageView ivSelect, AppCompatTextView tvDeviceName,
      AppCompatTextView tvEffectiveDate, AppCompatTextView tvEffectiveStoragePackage,
      AppCompatTextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivFree = ivFree;
    this.ivSelect = ivSelect;
    this.tvDeviceName = tvDeviceName;
    this.tvEffectiveDate = tvEffectiveDate;
    this.tvEffectiveStoragePackage = tvEffectiveStoragePackage;
    this.tvVipStatus = tvVipStatus;
  }

  /**
   * The cast assumes the binding returned for this layout id is an
   * ItemCloudStorageDeviceListBinding.
   */
  public static ItemCloudStorageDeviceListBinding bindWithComponent(View view, Object component) {
    return (ItemCloudStorageDeviceListBinding) ViewDataBinding.bind(component, view,
        R.layout.item_cloud_storage_device_list);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static ItemCloudStorageDeviceListBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
