/*
 * Holds two non-null views of fragment_update_history_record, a plain View and a RecyclerView,
 * which the constructor stores. The static bind methods return the binding for a view of that
 * layout that is already inflated.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_update_history_record.
 */
public abstract class FragmentUpdateHistoryRecordBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so callers that need text methods must cast it.
   */
  @NonNull
  public final android.view.View emptyTextView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevice;

  public FragmentUpdateHistoryRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View emptyTextView,
      androidx.recyclerview.widget.RecyclerView rvDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTextView = emptyTextView;
    this.rvDevice = rvDevice;
  }

  public static FragmentUpdateHistoryRecordBinding bind(@NonNull View view) {
    // Falls back to the library's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUpdateHistoryRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class resolves this layout id to a subclass of this type.
    return (FragmentUpdateHistoryRecordBinding)bind(component, view, R.layout.fragment_update_history_record);
  }
}
