/*
 * Holds typed references to the content layout and the recycler view of the user info layout, plus
 * a slot for a UserInfoViewModel. A concrete subclass supplies setViewModel, and the static bind
 * methods turn an already inflated view into an instance of that subclass.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_user_info plus a UserInfoViewModel variable.
 */
public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout userInfoContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView userInfoRecyclerView;

  /**
   * Public and mutable; the subclass assigns it in setViewModel, and it stays null until then.
   */
  public com.zalnolio.mine.presentation.page.userinfo.UserInfoViewModel viewModel;

  public FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout userInfoContent,
      androidx.recyclerview.widget.RecyclerView userInfoRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userInfoContent = userInfoContent;
    this.userInfoRecyclerView = userInfoRecyclerView;
  }

  public abstract void setViewModel(@Nullable com.zalnolio.mine.presentation.page.userinfo.UserInfoViewModel viewModel);

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    // Falls back to the library's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
