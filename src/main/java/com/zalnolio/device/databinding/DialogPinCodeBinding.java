/*
 * Declares typed, non-null view fields for the dialog_pin_code layout. A subclass constructor
 * finds the views and passes them up. bind uses the default DataBindingComponent, while bindWith
 * takes one explicitly. Both go through ViewDataBinding.bind with R.layout.dialog_pin_code, and
 * DataBinderMapperImpl maps that layout to DialogPinCodeBindingImpl.
 */
package com.zalnolio.device.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.device.R;
import com.zalnolio.ui.widget.VerificationCodeView;

public abstract class DialogPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  /**
   * DialogPinCodeBindingImpl passes 0 for _localFieldCount because it observes no fields. The
   * views arrive in parameter order, which differs from their slot order.
   */
  public DialogPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvErrorMessage, TextView tvInputTips, AppCompatTextView tvNegative,
      AppCompatTextView tvPositive, TextView tvTitle, VerificationCodeView verificationCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvErrorMessage = tvErrorMessage;
    this.tvInputTips = tvInputTips;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.verificationCodeView = verificationCodeView;
  }

  public static DialogPinCodeBinding bindWith(@NonNull View ROOT, @Nullable Object component) {
    // The cast throws ClassCastException if the binding made for ROOT is not a
    // DialogPinCodeBinding.
    return (DialogPinCodeBinding)ViewDataBinding.bind(component, ROOT, R.layout.dialog_pin_code);
  }

  public static DialogPinCodeBinding bind(@NonNull View ROOT) {
    return DialogPinCodeBinding.bindWith(ROOT, DataBindingUtil.getDefaultComponent());
  }
}
