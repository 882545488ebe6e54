/*
 * Declares typed handles for the fragment_confirm_associated_account layout. The generated
 * subclass fills the eleven final view fields by casting entries of its bindings array and passing
 * them to the constructor by position. The static bind methods let callers get the binding from an
 * already inflated view, and the layout resource id decides which concrete class ViewDataBinding
 * creates.
 */
package com.zalnolio.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;

public abstract class FragmentConfirmAssociatedAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btCancel;

  @NonNull
  public final AppCompatTextView btConfirmAssociatedAccount;

  @NonNull
  public final ConstraintLayout changeWxLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageView phoneHeadImage;

  @NonNull
  public final AppCompatImageView wxHeadImage;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView loginTitleText;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView wxIdText;

  @NonNull
  public final View viewLine;

  /**
   * The subclass's call fixes the parameter order. Three image views and five text views share
   * types, so a swapped argument still compiles but wires the wrong view to a field.
   */
  public FragmentConfirmAssociatedAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btCancel, AppCompatTextView btConfirmAssociatedAccount,
      ConstraintLayout changeWxLayout, AppCompatImageView logoImage,
      AppCompatImageView phoneHeadImage, AppCompatImageView wxHeadImage,
      AppCompatTextView contentText, AppCompatTextView loginTitleText,
      AppCompatTextView phoneText, AppCompatTextView wxIdText, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btConfirmAssociatedAccount = btConfirmAssociatedAccount;
    this.changeWxLayout = changeWxLayout;
    this.logoImage = logoImage;
    this.phoneHeadImage = phoneHeadImage;
    this.wxHeadImage = wxHeadImage;
    this.contentText = contentText;
    this.loginTitleText = loginTitleText;
    this.phoneText = phoneText;
    this.wxIdText = wxIdText;
    this.viewLine = viewLine;
  }

  public static FragmentConfirmAssociatedAccountBinding bind(@NonNull View view) {
    // Delegates using the default component held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConfirmAssociatedAccountBinding bind(@NonNull View view, Object component) {
    // The cast holds only when the view's root was inflated from this layout.
    return (FragmentConfirmAssociatedAccountBinding)bind(component, view, R.layout.fragment_confirm_associated_account);
  }
}
