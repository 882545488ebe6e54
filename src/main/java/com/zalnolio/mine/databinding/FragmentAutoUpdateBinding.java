/*
 * Declares the fields for the auto-update screen: a check box, a device RecyclerView and an
 * empty-state view typed as a plain View. The bind methods turn an inflated fragment_auto_update
 * view into this binding.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_auto_update.
 */
public abstract class FragmentAutoUpdateBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View emptyTextView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevice;

  @NonNull
  public final android.widget.CheckBox switchCheckBox;

  /**
   * Stores the three views as given and passes _localFieldCount to ViewDataBinding unchanged.
   */
  public FragmentAutoUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View emptyTextView,
      androidx.recyclerview.widget.RecyclerView rvDevice,
      android.widget.CheckBox switchCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTextView = emptyTextView;
    this.rvDevice = rvDevice;
    this.switchCheckBox = switchCheckBox;
  }

  public static FragmentAutoUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_auto_update so the library picks this layout's binding class, then
   * casts the result.
   */
  public static FragmentAutoUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAutoUpdateBinding)bind(component, view, R.layout.fragment_auto_update);
  }
}
