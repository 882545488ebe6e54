/*
 * Holds typed references to the five views of fragment_retrieve_password, each set once by the
 * Impl subclass through the constructor. Static bind helpers return the binding of an inflated
 * view.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

/**
 * Views of fragment_retrieve_password, each set once.
 */
public abstract class FragmentRetrievePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btNext;

  /**
   * A RegexEditText taken from slot 4, which is keyed by R.id.et_phone.
   */
  @NonNull
  public final RegexEditText etPhone;

  @NonNull
  public final AppCompatImageView ivCloseChoose;

  @NonNull
  public final LinearLayout llCodeSelect;

  @NonNull
  public final AppCompatTextView tvCodeChoose;

  /**
   * Arguments arrive as slots 5, 4, 2, 1 and 3 of the Impl's array and are matched to fields by
   * position only.
   */
  public FragmentRetrievePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btNext, RegexEditText etPhone, AppCompatImageView ivCloseChoose, LinearLayout llCodeSelect, AppCompatTextView tvCodeChoose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.etPhone = etPhone;
    this.ivCloseChoose = ivCloseChoose;
    this.llCodeSelect = llCodeSelect;
    this.tvCodeChoose = tvCodeChoose;
  }

  public static FragmentRetrievePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast needs the binding resolved for R.layout.fragment_retrieve_password to be of this
   * type.
   */
  public static FragmentRetrievePasswordBinding bind(@NonNull View view, Object component) {
    return (FragmentRetrievePasswordBinding)bind(component, view, R.layout.fragment_retrieve_password);
  }
}
