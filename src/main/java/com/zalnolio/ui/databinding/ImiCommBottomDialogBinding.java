/*
 * Declares the typed views of the imi_comm_bottom_dialog layout, with includedButtons holding a
 * nested ImiCommBottomButtonBinding for the button row. The class is abstract, and its subclass
 * constructor fills the fields from mapped views. Both bind overloads end in ViewDataBinding.bind
 * with R.layout.imi_comm_bottom_dialog.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

public abstract class ImiCommBottomDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImiCommBottomButtonBinding includedButtons;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  public ImiCommBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImiCommBottomButtonBinding includedButtons, ConstraintLayout bottomLayout,
      TextView messageText, TextView rightText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedButtons = includedButtons;
    this.bottomLayout = bottomLayout;
    this.messageText = messageText;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  public static ImiCommBottomDialogBinding bind(@NonNull View view) {
    // The one-argument form supplies DataBindingUtil.getDefaultComponent() as the binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommBottomDialogBinding bind(View view, Object bindingComponent) {
    // The cast holds because DataBinderMapperImpl returns ImiCommBottomDialogBindingImpl for this
    // layout; a view whose tag is not "layout/imi_comm_bottom_dialog_0" throws in the mapper
    // before the cast.
    return (ImiCommBottomDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_comm_bottom_dialog);
  }
}
