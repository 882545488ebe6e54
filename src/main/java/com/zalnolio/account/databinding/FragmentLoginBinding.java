/*
 * Declares typed handles for the fragment_login layout. The thirteen final view fields cover the
 * phone entry row with its code selector, the btSendCode and btPasswordLogin text views, the
 * agreement checkbox and its text, and the logo, title and ivWxLogin views. The generated subclass
 * casts entries of its bindings array and passes them by position. Callers get the binding from an
 * inflated view through the static bind methods, where the layout id chooses the concrete class.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btPasswordLogin;

  @NonNull
  public final AppCompatTextView btSendCode;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final ConstraintLayout loginPhoneLayout;

  @NonNull
  public final RegexEditText etPhone;

  @NonNull
  public final AppCompatImageView closeChooseImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageView ivWxLogin;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final LinearLayout llCodeSelect;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final AppCompatTextView codeChooseText;

  @NonNull
  public final AppCompatTextView loginTitleText;

  /**
   * Parameters are positional. There are five AppCompatTextView, three AppCompatImageView and two
   * LinearLayout parameters, so a reordered call still compiles but attaches views to the wrong
   * fields.
   */
  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btPasswordLogin, AppCompatTextView btSendCode,
      AppCompatCheckBox agreementCheckBox, ConstraintLayout loginPhoneLayout,
      RegexEditText etPhone, AppCompatImageView closeChooseImage, AppCompatImageView logoImage,
      AppCompatImageView ivWxLogin, LinearLayout agreementLayout, LinearLayout llCodeSelect,
      AppCompatTextView agreementText, AppCompatTextView codeChooseText,
      AppCompatTextView loginTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPasswordLogin = btPasswordLogin;
    this.btSendCode = btSendCode;
    this.agreementCheckBox = agreementCheckBox;
    this.loginPhoneLayout = loginPhoneLayout;
    this.etPhone = etPhone;
    this.closeChooseImage = closeChooseImage;
    this.logoImage = logoImage;
    this.ivWxLogin = ivWxLogin;
    this.agreementLayout = agreementLayout;
    this.llCodeSelect = llCodeSelect;
    this.agreementText = agreementText;
    this.codeChooseText = codeChooseText;
    this.loginTitleText = loginTitleText;
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Uses the default component currently held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view's root was inflated from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
