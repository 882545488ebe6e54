/*
 * Declares the typed views of the imi_comm_bottom_edit_dialog layout: a root ConstraintLayout, a
 * ClearEditTextView for input, two buttons, and title and message text. The constructor passes the
 * component, root and field count to ViewDataBinding, then only stores references, so the subclass
 * decides which mapped view fills each field. Both bind overloads go through ViewDataBinding.bind,
 * and the one-argument form supplies DataBindingUtil.getDefaultComponent().
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;
import com.zalnolio.ui.widget.ClearEditTextView;

/**
 * Abstract. The concrete class is reached through ViewDataBinding.bind with
 * R.layout.imi_comm_bottom_edit_dialog.
 */
public abstract class ImiCommBottomEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ClearEditTextView etContent;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView messageText;

  public ImiCommBottomEditDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomLayout, ClearEditTextView etContent,
      AppCompatTextView negativeButton, AppCompatTextView positiveButton,
      AppCompatTextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.etContent = etContent;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public static ImiCommBottomEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommBottomEditDialogBinding bind(View view, Object bindingComponent) {
    // The cast relies on DataBinderMapperImpl returning ImiCommBottomEditDialogBindingImpl for
    // this layout. That happens only when the view's tag equals
    // "layout/imi_comm_bottom_edit_dialog_0"; another tag throws IllegalArgumentException, and a
    // null tag throws RuntimeException.
    return (ImiCommBottomEditDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_comm_bottom_edit_dialog);
  }
}
