package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_about plus a AboutViewModel variable.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout aboutContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView copyrightEnTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView copyrightZhTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView icpTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView isoTextView;

  /**
   * A whole AboutTextItemBinding rather than a view, so the row's title is reached as
   * item1.titleTextView.
   */
  @NonNull
  public final com.zalnolio.mine.databinding.AboutTextItemBinding item1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameTextView;

  /**
   * Holds whatever setViewModel last stored; it may be null.
   */
  public com.zalnolio.mine.presentation.page.about.AboutViewModel viewModel;

  /**
   * Forwards the component, root and local field count to ViewDataBinding, which sizes its
   * observable-field tracking from that count, then stores each view argument unchanged.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout aboutContent,
      androidx.appcompat.widget.AppCompatTextView copyrightEnTextView,
      androidx.appcompat.widget.AppCompatTextView copyrightZhTextView,
      androidx.appcompat.widget.AppCompatTextView icpTextView,
      androidx.appcompat.widget.AppCompatTextView isoTextView,
      com.zalnolio.mine.databinding.AboutTextItemBinding item1,
      androidx.appcompat.widget.AppCompatTextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutContent = aboutContent;
    this.copyrightEnTextView = copyrightEnTextView;
    this.copyrightZhTextView = copyrightZhTextView;
    this.icpTextView = icpTextView;
    this.isoTextView = isoTextView;
    this.item1 = item1;
    this.nameTextView = nameTextView;
  }

  public abstract void setViewModel(@Nullable com.zalnolio.mine.presentation.page.about.AboutViewModel viewModel);

  /**
   * Uses the process-wide default binding component.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_about so the library can choose the binding class for that layout,
   * then casts the result to this type.
   */
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
