/*
 * Abstract data binding for the bottom text dialog layout. It exposes a top image, title and
 * message, plus two negative/positive button pairs (tvNegative/tvPositive and
 * tvHorizontalNegative/tvHorizontalPositive), as final fields the subclass constructor fills once.
 * The bind overloads pass this layout's id to ViewDataBinding.bind and cast the result; the
 * one-argument form uses the default component from DataBindingUtil. The root view is not a field
 * and is reached through getRoot.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

/**
 * Binding of layout imi_comm_bottom_text_dialog. Instances come from ImiCommBottomTextDialogBindingImpl through the package's
 * DataBinderMapperImpl, which requires the root tag "layout/imi_comm_bottom_text_dialog_0".
 */
public abstract class ImiCommBottomTextDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvHorizontalNegative;

  @NonNull
  public final TextView tvHorizontalPositive;

  /**
   * Arguments arrive in the same order as the subclass's slots 1 to 7. Six of them share the
   * TextView type, so reordering either side swaps views without any cast error.
   */
  public ImiCommBottomTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopImage, TextView tvTitle, TextView tvMessage, TextView tvNegative, TextView tvPositive, TextView tvHorizontalNegative, TextView tvHorizontalPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopImage = ivTopImage;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvHorizontalNegative = tvHorizontalNegative;
    this.tvHorizontalPositive = tvHorizontalPositive;
  }

  public static ImiCommBottomTextDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommBottomTextDialogBinding bind(View view, Object bindingComponent) {
    return (ImiCommBottomTextDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_comm_bottom_text_dialog);
  }
}
