/*
 * Exposes the title, action, check box and content views of the withdraw consent layout as final
 * fields, plus a WithdrawConsentViewModel slot. The concrete subclass implements setViewModel, and
 * the static bind methods attach an already inflated view to that subclass through the layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_withdraw_consent plus a WithdrawConsentViewModel variable.
 */
public abstract class FragmentWithdrawConsentBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast to use anything beyond View methods; titleView is
   * the same.
   */
  @NonNull
  public final android.view.View actionTextView;

  @NonNull
  public final android.widget.CheckBox consentCheckBox;

  @NonNull
  public final android.view.View titleView;

  @NonNull
  public final android.widget.LinearLayout withdrawConsentContent;

  /**
   * Null until setViewModel is called on the subclass.
   */
  public com.zalnolio.mine.presentation.page.withdrawconsent.WithdrawConsentViewModel viewModel;

  public FragmentWithdrawConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View actionTextView,
      android.widget.CheckBox consentCheckBox,
      android.view.View titleView,
      android.widget.LinearLayout withdrawConsentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTextView = actionTextView;
    this.consentCheckBox = consentCheckBox;
    this.titleView = titleView;
    this.withdrawConsentContent = withdrawConsentContent;
  }

  public abstract void setViewModel(@Nullable com.zalnolio.mine.presentation.page.withdrawconsent.WithdrawConsentViewModel viewModel);

  public static FragmentWithdrawConsentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWithdrawConsentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id producing a FragmentWithdrawConsentBinding.
    return (FragmentWithdrawConsentBinding)bind(component, view, R.layout.fragment_withdraw_consent);
  }
}
