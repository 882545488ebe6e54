/*
 * Exposes three views of the invitation history record layout as typed fields: a
 * SmartRefreshLayout, a RecyclerView (rvHistory) and an AppCompatTextView (tvEmpty). The
 * constructor only stores the views it is given. bind casts whatever the base class returns for
 * this layout id, and uses the default component when the caller passes none.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.share.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentInvitationHistoryRecordBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvHistory;

  public final AppCompatTextView tvEmpty;

  /**
   * _localFieldCount goes straight to the base class, and the view arguments are kept unchanged in
   * final fields.
   */
  public FragmentInvitationHistoryRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvHistory,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.tvEmpty = tvEmpty;
  }

  public static FragmentInvitationHistoryRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInvitationHistoryRecordBinding bind(@NonNull View view, Object component) {
    return (FragmentInvitationHistoryRecordBinding)bind(component, view, R.layout.fragment_invitation_history_record);
  }
}
