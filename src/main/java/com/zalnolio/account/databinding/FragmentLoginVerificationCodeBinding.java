/*
 * Holds typed handles for the fragment_login_verification_code layout: a title, the phone number
 * text, a VerificationCodeView, an error message text, a btLogin text view and a CountdownView.
 * The constructor assigns each field once from arguments the generated subclass supplies by
 * position. The static bind methods retrieve the binding for an inflated view of this layout.
 */
package com.zalnolio.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.CountdownView;
import com.zalnolio.ui.widget.VerificationCodeView;

public abstract class FragmentLoginVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btLogin;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final AppCompatTextView errorMessageText;

  @NonNull
  public final AppCompatTextView loginPhoneText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  /**
   * Four parameters share the AppCompatTextView type, so the subclass's argument order alone
   * decides which text view becomes which field.
   */
  public FragmentLoginVerificationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btLogin, CountdownView countdownView,
      AppCompatTextView errorMessageText, AppCompatTextView loginPhoneText,
      AppCompatTextView titleText, VerificationCodeView verificationCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.countdownView = countdownView;
    this.errorMessageText = errorMessageText;
    this.loginPhoneText = loginPhoneText;
    this.titleText = titleText;
    this.verificationCodeView = verificationCodeView;
  }

  public static FragmentLoginVerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginVerificationCodeBinding bind(@NonNull View view, Object component) {
    // The layout id selects the concrete class, and the cast assumes the view matches that layout.
    return (FragmentLoginVerificationCodeBinding)bind(component, view, R.layout.fragment_login_verification_code);
  }
}
