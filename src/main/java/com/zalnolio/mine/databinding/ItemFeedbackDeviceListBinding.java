/*
 * Holds the container, image and name text views of the feedback device list item layout, with no
 * variables declared. The static bind methods convert an inflated item view into the concrete
 * subclass via the item layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_device_list.
 */
public abstract class ItemFeedbackDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDeviceItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView deviceImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deviceNameText;

  /**
   * Views are stored in field order; a subclass must pass them in that same order.
   */
  public ItemFeedbackDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clDeviceItem,
      androidx.appcompat.widget.AppCompatImageView deviceImage,
      androidx.appcompat.widget.AppCompatTextView deviceNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeviceItem = clDeviceItem;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
  }

  public static ItemFeedbackDeviceListBinding bind(@NonNull View view) {
    // Delegates with the library's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding type.
    return (ItemFeedbackDeviceListBinding)bind(component, view, R.layout.item_feedback_device_list);
  }
}
