/*
 * Holds typed references to the three text views of fragment_third_login_relate_account, each
 * assigned once by the Impl subclass. Static bind helpers return the binding of an inflated view.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;

/**
 * Views of fragment_third_login_relate_account, each set once.
 */
public abstract class FragmentThirdLoginRelateAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btCreateNewAccount;

  @NonNull
  public final AppCompatTextView btLoginExistingAccount;

  @NonNull
  public final AppCompatTextView tvLoginTitle;

  /**
   * The Impl passes slots 3, 2 and 1 in that order, so btCreateNewAccount gets slot 3 and
   * tvLoginTitle gets slot 1.
   */
  public FragmentThirdLoginRelateAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btCreateNewAccount, AppCompatTextView btLoginExistingAccount, AppCompatTextView tvLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreateNewAccount = btCreateNewAccount;
    this.btLoginExistingAccount = btLoginExistingAccount;
    this.tvLoginTitle = tvLoginTitle;
  }

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static FragmentThirdLoginRelateAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentThirdLoginRelateAccountBinding bind(@NonNull View view, Object component) {
    // The cast requires the binding resolved for this layout id to be of this type.
    return (FragmentThirdLoginRelateAccountBinding)bind(component, view, R.layout.fragment_third_login_relate_account);
  }
}
