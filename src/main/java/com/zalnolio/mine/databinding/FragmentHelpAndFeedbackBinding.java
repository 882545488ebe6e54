/*
 * Abstract binding for the help and feedback layout. Ten final fields, all set once by the
 * constructor, hold two RecyclerViews (rvDevice, rvMore), their text labels, an empty-state text,
 * an icon, a container and a divider. The bind overloads attach it to an inflated view through the
 * data binding library, using the default component when none is given.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.mine.R;

public abstract class FragmentHelpAndFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView moreIcon;

  /**
   * Typed as plain View, so no widget-specific methods are reachable through it. The
   * implementation fills it from slot 7, the line id.
   */
  @NonNull
  public final View divider;

  /**
   * llMore is a LinearLayout, separate from the moreText and moreOperateText labels.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final RecyclerView rvMore;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView mineDeviceText;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatTextView moreOperateText;

  @NonNull
  public final AppCompatTextView problemFeedbackText;

  /**
   * Argument order differs from the id table order: the implementing class passes slot 6 first,
   * then slots 7, 4, 2, 9, 3, 1, 8, 5 and 10, so both lists must change together.
   */
  public FragmentHelpAndFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView moreIcon, View divider, LinearLayout llMore,
      RecyclerView rvDevice, RecyclerView rvMore, AppCompatTextView tvEmpty,
      AppCompatTextView mineDeviceText, AppCompatTextView moreText,
      AppCompatTextView moreOperateText, AppCompatTextView problemFeedbackText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreIcon = moreIcon;
    this.divider = divider;
    this.llMore = llMore;
    this.rvDevice = rvDevice;
    this.rvMore = rvMore;
    this.tvEmpty = tvEmpty;
    this.mineDeviceText = mineDeviceText;
    this.moreText = moreText;
    this.moreOperateText = moreOperateText;
    this.problemFeedbackText = problemFeedbackText;
  }

  public static FragmentHelpAndFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHelpAndFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHelpAndFeedbackBinding)bind(component, view, R.layout.fragment_help_and_feedback);
  }
}
