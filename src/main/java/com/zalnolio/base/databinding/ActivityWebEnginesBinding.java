/*
 * Abstract data-binding class for the activity_web_engines layout that holds its LinearLayout
 * child as a field. Both bind overloads delegate to the ViewDataBinding bind helper with the
 * layout id, and the one-argument form supplies the default binding component.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.base.R;

public abstract class ActivityWebEnginesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout webviewLayout;

  public ActivityWebEnginesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout webviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webviewLayout = webviewLayout;
  }

  @NonNull
  public static ActivityWebEnginesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWebEnginesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the helper returning a binding built for this layout id.
    return (ActivityWebEnginesBinding)bind(component, view, R.layout.activity_web_engines);
  }
}
