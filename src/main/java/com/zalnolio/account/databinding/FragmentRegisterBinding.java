/*
 * Holds typed references to the twelve views of fragment_register, including a CountdownView and a
 * RegexEditText, each filled once through the constructor by the Impl subclass. The static bind
 * helpers return the binding for a view already inflated from that layout, using the default
 * component unless one is passed.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;
import com.zalnolio.ui.widget.CountdownView;
import com.zalnolio.ui.widget.RegexEditText;

/**
 * Views of fragment_register, each set once.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btRegister;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Taken from slot 6, which is keyed by R.id.countdownView.
   */
  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final AppCompatEditText etAgainPassword;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final RegexEditText etPhone;

  @NonNull
  public final AppCompatImageView ivCloseChoose;

  @NonNull
  public final LinearLayout llCodeSelect;

  @NonNull
  public final AppCompatTextView tvAgreementContent;

  @NonNull
  public final AppCompatTextView tvCodeChoose;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  /**
   * Fields are filled by argument position. The Impl passes slots 10, 11, 6, 8, 5, 7, 4, 2, 1, 12,
   * 3 and 9 in this order, so btRegister gets slot 10 and tvErrorMessage gets slot 9; keep both
   * lists in step when editing.
   */
  public FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btRegister, AppCompatCheckBox checkbox, CountdownView countdownView, AppCompatEditText etAgainPassword, AppCompatEditText etCode, AppCompatEditText etPassword, RegexEditText etPhone, AppCompatImageView ivCloseChoose, LinearLayout llCodeSelect, AppCompatTextView tvAgreementContent, AppCompatTextView tvCodeChoose, AppCompatTextView tvErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRegister = btRegister;
    this.checkbox = checkbox;
    this.countdownView = countdownView;
    this.etAgainPassword = etAgainPassword;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivCloseChoose = ivCloseChoose;
    this.llCodeSelect = llCodeSelect;
    this.tvAgreementContent = tvAgreementContent;
    this.tvCodeChoose = tvCodeChoose;
    this.tvErrorMessage = tvErrorMessage;
  }

  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind resolves the binding under R.layout.fragment_register, and the cast
   * requires that binding to be a FragmentRegisterBinding.
   */
  public static FragmentRegisterBinding bind(@NonNull View view, Object component) {
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
