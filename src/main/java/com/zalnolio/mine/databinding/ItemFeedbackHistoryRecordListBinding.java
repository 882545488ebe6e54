/*
 * Holds typed references to the six views of the feedback history record item layout, and gives
 * two static ways to attach them to a view that is already inflated. The subclass fills each field
 * once through the constructor, so the references never change for the life of the binding. Both
 * bind overloads lead into ViewDataBinding's static bind with this layout's id; the one-argument
 * form supplies the default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_history_record_list.
 */
public abstract class ItemFeedbackHistoryRecordListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView contentText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRedPoint;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSelect;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView timeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView typeText;

  /**
   * The views arrive already resolved, so the only work is storing them after the base class has
   * recorded the component, root and local field count.
   */
  public ItemFeedbackHistoryRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      androidx.appcompat.widget.AppCompatTextView contentText,
      androidx.appcompat.widget.AppCompatImageView ivRedPoint,
      androidx.appcompat.widget.AppCompatImageView ivSelect,
      androidx.appcompat.widget.AppCompatTextView timeText,
      androidx.appcompat.widget.AppCompatTextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.contentText = contentText;
    this.ivRedPoint = ivRedPoint;
    this.ivSelect = ivSelect;
    this.timeText = timeText;
    this.typeText = typeText;
  }

  public static ItemFeedbackHistoryRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackHistoryRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type because the lookup is keyed to this layout id.
    return (ItemFeedbackHistoryRecordListBinding)bind(component, view, R.layout.item_feedback_history_record_list);
  }
}
