/*
 * Holds eight non-null views of fragment_setting_config: five text views and three check boxes. A
 * subclass passes them to the constructor, which stores each one in the field of the same name.
 * The static bind methods return the binding for a view of that layout that is already inflated.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_setting_config.
 */
public abstract class FragmentSettingConfigBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView h5ServerSelectItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView h5ServerUrlText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView p2pTypeSelectItem;

  @NonNull
  public final android.widget.CheckBox proxySwitch;

  @NonNull
  public final android.widget.CheckBox rnDebugSwitch;

  @NonNull
  public final android.widget.CheckBox sdkDebugSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView serverSelectItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView serverUrlText;

  /**
   * Parameters follow the fields in name order. Five share one type and three share another, so
   * swapping two of the same type compiles and runs but points fields at the wrong views.
   */
  public FragmentSettingConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView h5ServerSelectItem,
      androidx.appcompat.widget.AppCompatTextView h5ServerUrlText,
      androidx.appcompat.widget.AppCompatTextView p2pTypeSelectItem,
      android.widget.CheckBox proxySwitch,
      android.widget.CheckBox rnDebugSwitch,
      android.widget.CheckBox sdkDebugSwitch,
      androidx.appcompat.widget.AppCompatTextView serverSelectItem,
      androidx.appcompat.widget.AppCompatTextView serverUrlText) {
    // A subclass passes a local field count of 0, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.h5ServerSelectItem = h5ServerSelectItem;
    this.h5ServerUrlText = h5ServerUrlText;
    this.p2pTypeSelectItem = p2pTypeSelectItem;
    this.proxySwitch = proxySwitch;
    this.rnDebugSwitch = rnDebugSwitch;
    this.sdkDebugSwitch = sdkDebugSwitch;
    this.serverSelectItem = serverSelectItem;
    this.serverUrlText = serverUrlText;
  }

  public static FragmentSettingConfigBinding bind(@NonNull View view) {
    // Falls back to the library's default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class resolves this layout id to a subclass of this type.
    return (FragmentSettingConfigBinding)bind(component, view, R.layout.fragment_setting_config);
  }
}
