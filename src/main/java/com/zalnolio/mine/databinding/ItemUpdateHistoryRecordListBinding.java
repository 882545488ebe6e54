/*
 * Holds typed, final references to the eleven views of the update history record item: the row
 * container, two image views, two LinearLayouts and six text views. The subclass fills each field
 * once through the constructor, in alphabetical parameter order. The bind overloads attach a view
 * of item_update_history_record_list that is already inflated, and the one-argument form uses the
 * default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_update_history_record_list.
 */
public abstract class ItemUpdateHistoryRecordListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView arrowIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView deviceImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deviceNameText;

  @NonNull
  public final android.widget.LinearLayout llOperate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView operateText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOpen;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView updateContentText;

  @NonNull
  public final android.widget.LinearLayout updateDetailLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView updateTypeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView versionText;

  /**
   * Eleven view parameters follow the three base arguments. The subclass must pass them in exactly
   * this order, because several share a type and a swap would still compile.
   */
  public ItemUpdateHistoryRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView arrowIcon,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      androidx.appcompat.widget.AppCompatImageView deviceImage,
      androidx.appcompat.widget.AppCompatTextView deviceNameText,
      android.widget.LinearLayout llOperate,
      androidx.appcompat.widget.AppCompatTextView operateText,
      androidx.appcompat.widget.AppCompatTextView tvOpen,
      androidx.appcompat.widget.AppCompatTextView updateContentText,
      android.widget.LinearLayout updateDetailLayout,
      androidx.appcompat.widget.AppCompatTextView updateTypeText,
      androidx.appcompat.widget.AppCompatTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.clItem = clItem;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
    this.llOperate = llOperate;
    this.operateText = operateText;
    this.tvOpen = tvOpen;
    this.updateContentText = updateContentText;
    this.updateDetailLayout = updateDetailLayout;
    this.updateTypeText = updateTypeText;
    this.versionText = versionText;
  }

  public static ItemUpdateHistoryRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUpdateHistoryRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type after the inherited bind resolves the view against this layout id.
    return (ItemUpdateHistoryRecordListBinding)bind(component, view, R.layout.item_update_history_record_list);
  }
}
