/*
 * Holds typed, final references to the three views of the feedback more-operate item layout: the
 * row container, its icon and its name text. The subclass supplies them once through the
 * constructor. The two bind overloads attach a view that is already inflated, and the shorter one
 * uses the default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_more_operate_list.
 */
public abstract class ItemFeedbackMoreOperateListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView itemNameText;

  public ItemFeedbackMoreOperateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      androidx.appcompat.widget.AppCompatImageView icon,
      androidx.appcompat.widget.AppCompatTextView itemNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.icon = icon;
    this.itemNameText = itemNameText;
  }

  public static ItemFeedbackMoreOperateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackMoreOperateListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind keyed to item_feedback_more_operate_list and
    // casts the result to this type.
    return (ItemFeedbackMoreOperateListBinding)bind(component, view, R.layout.item_feedback_more_operate_list);
  }
}
