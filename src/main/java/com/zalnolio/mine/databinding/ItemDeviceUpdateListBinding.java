/*
 * Provides eleven view references for the device update list item: two images, two linear layouts,
 * a progress bar and six text views. The binding declares no variables, so callers read and write
 * these views directly. The static bind methods turn an inflated item view into the concrete
 * subclass by looking up the item layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_device_update_list.
 */
public abstract class ItemDeviceUpdateListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDevice;

  @NonNull
  public final android.widget.LinearLayout llOperate;

  @NonNull
  public final android.widget.LinearLayout llUpdateDetail;

  @NonNull
  public final android.widget.ProgressBar pbUpdate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAfterUpdateVersionCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBeforeUpdateVersionCode;

  /**
   * A text view, not a Button widget, so button-specific methods are not available on it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeviceName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOperate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUpdateDescription;

  /**
   * Parameters arrive in alphabetical field order, which is the order any subclass must pass views
   * in; a swapped pair of same-typed text views would compile and bind the wrong view.
   */
  public ItemDeviceUpdateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      androidx.appcompat.widget.AppCompatImageView ivDevice,
      android.widget.LinearLayout llOperate,
      android.widget.LinearLayout llUpdateDetail,
      android.widget.ProgressBar pbUpdate,
      androidx.appcompat.widget.AppCompatTextView tvAfterUpdateVersionCode,
      androidx.appcompat.widget.AppCompatTextView tvBeforeUpdateVersionCode,
      androidx.appcompat.widget.AppCompatTextView tvButton,
      androidx.appcompat.widget.AppCompatTextView tvDeviceName,
      androidx.appcompat.widget.AppCompatTextView tvOperate,
      androidx.appcompat.widget.AppCompatTextView tvUpdateDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.llOperate = llOperate;
    this.llUpdateDetail = llUpdateDetail;
    this.pbUpdate = pbUpdate;
    this.tvAfterUpdateVersionCode = tvAfterUpdateVersionCode;
    this.tvBeforeUpdateVersionCode = tvBeforeUpdateVersionCode;
    this.tvButton = tvButton;
    this.tvDeviceName = tvDeviceName;
    this.tvOperate = tvOperate;
    this.tvUpdateDescription = tvUpdateDescription;
  }

  public static ItemDeviceUpdateListBinding bind(@NonNull View view) {
    // Delegates with the library's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceUpdateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding type.
    return (ItemDeviceUpdateListBinding)bind(component, view, R.layout.item_device_update_list);
  }
}
