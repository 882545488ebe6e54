/*
 * Gives direct access to the check box, item container, image and two text views of the auto
 * update list item layout. No variables are declared, so the binding only offers view references;
 * the static bind methods create the concrete subclass for an inflated item view.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_auto_update_list.
 */
public abstract class ItemAutoUpdateListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbSwitch;

  /**
   * An inner container, separate from the root view that the base class holds.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView deviceImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deviceNameText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView roomNameText;

  /**
   * Each view argument is stored as given; the local field count is passed straight to
   * ViewDataBinding.
   */
  public ItemAutoUpdateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox cbSwitch,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      androidx.appcompat.widget.AppCompatImageView deviceImage,
      androidx.appcompat.widget.AppCompatTextView deviceNameText,
      androidx.appcompat.widget.AppCompatTextView roomNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSwitch = cbSwitch;
    this.clItem = clItem;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
    this.roomNameText = roomNameText;
  }

  public static ItemAutoUpdateListBinding bind(@NonNull View view) {
    // Uses the library-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAutoUpdateListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAutoUpdateListBinding)bind(component, view, R.layout.item_auto_update_list);
  }
}
