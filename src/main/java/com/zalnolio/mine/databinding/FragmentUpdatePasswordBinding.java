/*
 * Holds seven non-null views of fragment_update_password, namely four edit texts, a CountdownView,
 * a text view and a linear layout, plus a public viewModel field. The constructor stores the
 * views, and subclasses fill the field through the abstract setViewModel. The static bind methods
 * return the binding for a view of that layout that is already inflated.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_update_password plus a UpdatePasswordViewModel variable.
 */
public abstract class FragmentUpdatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText accountEditText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText captchaEditText;

  @NonNull
  public final com.zalnolio.ui.widget.CountdownView captchaSendView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText newPasswordConfirmEditText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText newPasswordEditText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nextTextView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Neither final nor set by the constructor, so it is null until setViewModel runs.
   */
  public com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordViewModel viewModel;

  /**
   * The four edit texts share one type and follow name order, so newPasswordConfirmEditText comes
   * before newPasswordEditText. Swapping them would compile and run but cross the two fields.
   */
  public FragmentUpdatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatEditText accountEditText,
      androidx.appcompat.widget.AppCompatEditText captchaEditText,
      com.zalnolio.ui.widget.CountdownView captchaSendView,
      androidx.appcompat.widget.AppCompatEditText newPasswordConfirmEditText,
      androidx.appcompat.widget.AppCompatEditText newPasswordEditText,
      androidx.appcompat.widget.AppCompatTextView nextTextView,
      android.widget.LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEditText = accountEditText;
    this.captchaEditText = captchaEditText;
    this.captchaSendView = captchaSendView;
    this.newPasswordConfirmEditText = newPasswordConfirmEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.nextTextView = nextTextView;
    this.rootLayout = rootLayout;
  }

  /**
   * Subclasses implement this, and null is allowed.
   */
  public abstract void setViewModel(@Nullable com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordViewModel viewModel);

  public static FragmentUpdatePasswordBinding bind(@NonNull View view) {
    // Falls back to the library's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUpdatePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id resolves to a subclass of this type.
    return (FragmentUpdatePasswordBinding)bind(component, view, R.layout.fragment_update_password);
  }
}
