/*
 * Holds typed references to the five views of fragment_password_setting. The Impl subclass
 * supplies them by constructor position, and static bind helpers return the binding for an already
 * inflated view.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;

/**
 * Views of fragment_password_setting, each set once.
 */
public abstract class FragmentPasswordSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btSetComplete;

  @NonNull
  public final AppCompatEditText etFirstPassword;

  @NonNull
  public final AppCompatEditText etSecondPassword;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final AppCompatTextView tvPasswordSetTitle;

  /**
   * Fields are assigned by parameter order, and the Impl passes slots 5, 2, 3, 4 and 1 in that
   * order. Renaming or reordering a parameter here therefore requires the same change there.
   */
  public FragmentPasswordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btSetComplete, AppCompatEditText etFirstPassword, AppCompatEditText etSecondPassword, AppCompatTextView tvErrorMessage, AppCompatTextView tvPasswordSetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetComplete = btSetComplete;
    this.etFirstPassword = etFirstPassword;
    this.etSecondPassword = etSecondPassword;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPasswordSetTitle = tvPasswordSetTitle;
  }

  /**
   * Uses DataBindingUtil's default component before delegating to the two-argument bind.
   */
  public static FragmentPasswordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the binding found for fragment_password_setting is of this type.
   */
  public static FragmentPasswordSettingBinding bind(@NonNull View view, Object component) {
    return (FragmentPasswordSettingBinding)bind(component, view, R.layout.fragment_password_setting);
  }
}
