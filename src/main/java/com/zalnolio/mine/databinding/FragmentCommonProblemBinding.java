/*
 * Declares the fields of the common-problem screen, a feedback text view and a WebView, with bind
 * methods that turn an inflated fragment_common_problem view into this binding.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_common_problem.
 */
public abstract class FragmentCommonProblemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFeedback;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Passes the component, root and field count to ViewDataBinding, then stores both views as
   * given.
   */
  public FragmentCommonProblemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvFeedback,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFeedback = tvFeedback;
    this.webView = webView;
  }

  public static FragmentCommonProblemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the library pick this layout's binding class, and the result is cast to
   * this type.
   */
  public static FragmentCommonProblemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommonProblemBinding)bind(component, view, R.layout.fragment_common_problem);
  }
}
