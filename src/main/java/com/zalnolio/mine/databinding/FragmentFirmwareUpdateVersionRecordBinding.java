/*
 * Abstract binding for the firmware update version record layout, holding its refresh layout,
 * record list and empty-state text as final fields. The static bind overloads wrap an already
 * inflated view by casting the ViewDataBinding that the library's bind returns for this layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentFirmwareUpdateVersionRecordBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Parameter order is fixed: the implementing class passes slots 1, 2 and 3 in this order, so
   * adding a view means changing both sides together.
   */
  public FragmentFirmwareUpdateVersionRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvRecord,
      AppCompatTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvRecord = rvRecord;
    this.emptyText = emptyText;
  }

  public static FragmentFirmwareUpdateVersionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFirmwareUpdateVersionRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFirmwareUpdateVersionRecordBinding)bind(component, view, R.layout.fragment_firmware_update_version_record);
  }
}
