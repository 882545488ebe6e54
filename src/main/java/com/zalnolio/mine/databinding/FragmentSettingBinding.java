/*
 * Holds three non-null views of fragment_setting and a public viewModel field. The constructor
 * stores the three views, and subclasses fill viewModel through the abstract setViewModel. The
 * static bind methods return the binding for a view of that layout that is already inflated.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_setting plus a SettingViewModel variable.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout settingContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton settingLogoutButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView settingRecyclerView;

  /**
   * Neither final nor set by the constructor, so it stays null until setViewModel assigns it.
   */
  public com.zalnolio.mine.presentation.page.setting.SettingViewModel viewModel;

  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout settingContent,
      androidx.appcompat.widget.AppCompatButton settingLogoutButton,
      androidx.recyclerview.widget.RecyclerView settingRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingContent = settingContent;
    this.settingLogoutButton = settingLogoutButton;
    this.settingRecyclerView = settingRecyclerView;
  }

  /**
   * Subclasses implement this, and a null argument is allowed.
   */
  public abstract void setViewModel(@Nullable com.zalnolio.mine.presentation.page.setting.SettingViewModel viewModel);

  public static FragmentSettingBinding bind(@NonNull View view) {
    // Uses the library's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding resolved for this layout id is of this type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
