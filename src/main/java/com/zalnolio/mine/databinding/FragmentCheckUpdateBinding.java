/*
 * Declares the fields the check-update screen uses. These cover an app-update area (before and
 * after version texts, a button, a description layout and an arrow), an automatic-update area with
 * its state text, and a device RecyclerView with a no-data text. The static bind methods turn an
 * inflated fragment_check_update view into this binding. Each view reference is final, fixed at
 * construction and never reassigned.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_check_update.
 */
public abstract class FragmentCheckUpdateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout appUpdateDetailLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnAppUpdate;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAppAutoUpdate;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAppUpdate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  @NonNull
  public final android.widget.LinearLayout llOperate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rvNoData;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAppAfterUpdateVersionCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAppBeforeUpdateVersionCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAppUpdate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAppUpdateDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAutoUpdateState;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOperate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUpdate;

  /**
   * The fifteen view parameters arrive in alphabetical field order, and the implementation must
   * cast its slots in that same order. Swapping two parameters of the same type would still
   * compile but would bind the wrong views, for instance tvAppAfterUpdateVersionCode and
   * tvAppBeforeUpdateVersionCode.
   */
  public FragmentCheckUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout appUpdateDetailLayout,
      androidx.appcompat.widget.AppCompatButton btnAppUpdate,
      androidx.constraintlayout.widget.ConstraintLayout clAppAutoUpdate,
      androidx.constraintlayout.widget.ConstraintLayout clAppUpdate,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      android.widget.LinearLayout llOperate,
      androidx.recyclerview.widget.RecyclerView rvDevice,
      androidx.appcompat.widget.AppCompatTextView rvNoData,
      androidx.appcompat.widget.AppCompatTextView tvAppAfterUpdateVersionCode,
      androidx.appcompat.widget.AppCompatTextView tvAppBeforeUpdateVersionCode,
      androidx.appcompat.widget.AppCompatTextView tvAppUpdate,
      androidx.appcompat.widget.AppCompatTextView tvAppUpdateDescription,
      androidx.appcompat.widget.AppCompatTextView tvAutoUpdateState,
      androidx.appcompat.widget.AppCompatTextView tvOperate,
      androidx.appcompat.widget.AppCompatTextView tvUpdate) {
    // The local field count goes to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateDetailLayout = appUpdateDetailLayout;
    this.btnAppUpdate = btnAppUpdate;
    this.clAppAutoUpdate = clAppAutoUpdate;
    this.clAppUpdate = clAppUpdate;
    this.ivArrow = ivArrow;
    this.llOperate = llOperate;
    this.rvDevice = rvDevice;
    this.rvNoData = rvNoData;
    this.tvAppAfterUpdateVersionCode = tvAppAfterUpdateVersionCode;
    this.tvAppBeforeUpdateVersionCode = tvAppBeforeUpdateVersionCode;
    this.tvAppUpdate = tvAppUpdate;
    this.tvAppUpdateDescription = tvAppUpdateDescription;
    this.tvAutoUpdateState = tvAutoUpdateState;
    this.tvOperate = tvOperate;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Uses the default binding component set for the process.
   */
  public static FragmentCheckUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_check_update so the library chooses the binding class for that
   * layout, then casts the result to this type.
   */
  public static FragmentCheckUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCheckUpdateBinding)bind(component, view, R.layout.fragment_check_update);
  }
}
