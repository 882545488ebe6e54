/*
 * Abstract data binding for a list-dialog row with a text view and an image view. The concrete
 * subclass finds both views in the inflated tree and passes them to the constructor. The static
 * bind methods attach the binding to a row view that was already inflated from the layout.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

/**
 * Binding of layout imi_common_list_dialog_selecter_item. Instances come from ImiCommonListDialogSelecterItemBindingImpl through the package's
 * DataBinderMapperImpl, which requires the root tag "layout/imi_common_list_dialog_selecter_item_0".
 */
public abstract class ImiCommonListDialogSelecterItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete row
   * passes 0.
   */
  public ImiCommonListDialogSelecterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvContent, AppCompatImageView ivSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.ivSelected = ivSelected;
  }

  public static ImiCommonListDialogSelecterItemBinding bind(@NonNull View view) {
    // Uses the default binding component set for the process, so callers without one can still
    // bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommonListDialogSelecterItemBinding bind(View view, Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding from this layout id, so the cast holds only for
    // views inflated from this layout.
    return (ImiCommonListDialogSelecterItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_common_list_dialog_selecter_item);
  }
}
