/*
 * Declares the typed view fields for the select-list dialog layout and the static bind methods
 * that build them from an inflated view. The class is abstract: bind asks ViewDataBinding to find
 * the concrete binding for R.layout.select_list_dialog through the data-binding mapper, and that
 * subclass's constructor supplies the five views to this constructor.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.mine.R;

public abstract class SelectListDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvInputServer;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which sizes its observable-field tracking
   * from it; the view arguments are stored as given.
   */
  public SelectListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, AppCompatTextView tvInputServer, AppCompatTextView tvNegative,
      AppCompatTextView tvPositive, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvInputServer = tvInputServer;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  public static SelectListDialogBinding bind(View view, @Nullable Object component) {
    // The cast assumes that the mapper registered for this layout id yields a
    // SelectListDialogBinding.
    return (SelectListDialogBinding) ViewDataBinding.bind(component, view, R.layout.select_list_dialog);
  }

  public static SelectListDialogBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
