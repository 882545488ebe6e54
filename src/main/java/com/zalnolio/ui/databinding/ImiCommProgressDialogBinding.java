/*
 * Abstract data binding for the progress dialog layout. Its only exposed view is the message
 * TextView, set once by the subclass constructor. Both bind overloads hand this layout's id to
 * ViewDataBinding.bind and cast the result; the short one uses the default DataBindingUtil
 * component.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

/**
 * Binding of layout imi_comm_progress_dialog. Instances come from ImiCommProgressDialogBindingImpl through the package's
 * DataBinderMapperImpl, which requires the root tag "layout/imi_comm_progress_dialog_0".
 */
public abstract class ImiCommProgressDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  /**
   * The Impl passes 0 local fields, since nothing in the layout is observed.
   */
  public ImiCommProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  public static ImiCommProgressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommProgressDialogBinding bind(View view, Object bindingComponent) {
    return (ImiCommProgressDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_comm_progress_dialog);
  }
}
