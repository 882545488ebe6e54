/*
 * Holds typed handles for the fragment_country_code_search layout: a search field and its
 * container, a RecyclerView list, a PointerSideBar and three text views. The generated subclass
 * passes each one to the constructor by position. The static bind methods get the binding from an
 * inflated view, and the layout id selects the concrete class.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.account.R;
import com.zalnolio.ui.widget.PointerSideBar;

public abstract class FragmentCountryCodeSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceSearchList;

  @NonNull
  public final AppCompatEditText edit;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final PointerSideBar sideBar;

  @NonNull
  public final AppCompatTextView topSelectItemText;

  @NonNull
  public final AppCompatTextView subTitleTipsText;

  /**
   * Arguments bind by position. nextButton, topSelectItemText and subTitleTipsText are all
   * AppCompatTextView, so reordering them at the call site would compile but mix up the fields.
   */
  public FragmentCountryCodeSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView deviceSearchList, AppCompatEditText edit,
      LinearLayout searchLayout, AppCompatTextView nextButton, PointerSideBar sideBar,
      AppCompatTextView topSelectItemText, AppCompatTextView subTitleTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSearchList = deviceSearchList;
    this.edit = edit;
    this.searchLayout = searchLayout;
    this.nextButton = nextButton;
    this.sideBar = sideBar;
    this.topSelectItemText = topSelectItemText;
    this.subTitleTipsText = subTitleTipsText;
  }

  public static FragmentCountryCodeSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCountryCodeSearchBinding bind(@NonNull View view, Object component) {
    // Valid only for views inflated from fragment_country_code_search.
    return (FragmentCountryCodeSearchBinding)bind(component, view, R.layout.fragment_country_code_search);
  }
}
