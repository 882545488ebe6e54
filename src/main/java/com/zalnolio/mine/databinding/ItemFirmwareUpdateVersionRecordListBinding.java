/*
 * Holds typed, final references to the firmware update record item: four text views for version,
 * time, type and content, plus a plain View named viewLine. The subclass passes them once through
 * the constructor, in alphabetical parameter order rather than slot order. The bind overloads
 * attach a view of item_firmware_update_version_record_list that is already inflated, and the
 * one-argument form uses the default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_firmware_update_version_record_list.
 */
public abstract class ItemFirmwareUpdateVersionRecordListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView updateContentText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView updateTimeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView updateTypeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView versionText;

  /**
   * It is typed only as View, so text or image methods are not available on it without a cast.
   */
  @NonNull
  public final android.view.View viewLine;

  public ItemFirmwareUpdateVersionRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView updateContentText,
      androidx.appcompat.widget.AppCompatTextView updateTimeText,
      androidx.appcompat.widget.AppCompatTextView updateTypeText,
      androidx.appcompat.widget.AppCompatTextView versionText,
      android.view.View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateContentText = updateContentText;
    this.updateTimeText = updateTimeText;
    this.updateTypeText = updateTypeText;
    this.versionText = versionText;
    this.viewLine = viewLine;
  }

  public static ItemFirmwareUpdateVersionRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFirmwareUpdateVersionRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type after the inherited bind resolves the view for this layout id.
    return (ItemFirmwareUpdateVersionRecordListBinding)bind(component, view, R.layout.item_firmware_update_version_record_list);
  }
}
