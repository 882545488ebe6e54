/*
 * Abstract data binding for the bottom list dialog layout, holding its title, list and two button
 * views as final fields that the subclass constructor sets once. Both bind overloads pass this
 * layout's id to ViewDataBinding.bind and cast the result to this type.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

/**
 * Binding of layout imi_comm_bottom_list_dialog. Instances come from ImiCommBottomListDialogBindingImpl through the package's
 * DataBinderMapperImpl, which requires the root tag "layout/imi_comm_bottom_list_dialog_0".
 */
public abstract class ImiCommBottomListDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0
   * because nothing in the layout is observed.
   */
  public ImiCommBottomListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, RecyclerView rvList, TextView tvNegative, TextView tvPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.rvList = rvList;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  public static ImiCommBottomListDialogBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent held by DataBindingUtil, if one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommBottomListDialogBinding bind(View view, Object bindingComponent) {
    return (ImiCommBottomListDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_comm_bottom_list_dialog);
  }
}
