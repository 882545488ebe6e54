/*
 * Stores four non-null views passed in by a subclass: a ConstraintLayout, a SmartRefreshLayout
 * from the SmartRefreshLayout library, a RecyclerView and a text view. The static bind methods
 * return the binding for a view of fragment_history_record_layout that is already inflated.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalnolio.mine.R;

/**
 * View references for the feedback history record page: refresh layout, record list, delete bar
 * and the empty text.
 */
public abstract class FragmentFeedbackHistoryRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final AppCompatTextView historyTextView;

  /**
   * Each argument is stored in the field of the same name. Callers must keep this parameter order,
   * because nothing checks which view was passed.
   */
  public FragmentFeedbackHistoryRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDelete, SmartRefreshLayout refreshLayout, RecyclerView rvRecord,
      AppCompatTextView historyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDelete = clDelete;
    this.refreshLayout = refreshLayout;
    this.rvRecord = rvRecord;
    this.historyTextView = historyTextView;
  }

  public static FragmentFeedbackHistoryRecordBinding bind(@NonNull View view) {
    // Falls back to the library's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedbackHistoryRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class resolves the binding by layout id, and the cast assumes the resolved binding
    // is of this type.
    return (FragmentFeedbackHistoryRecordBinding)bind(component, view, R.layout.fragment_feedback_history_record);
  }
}
