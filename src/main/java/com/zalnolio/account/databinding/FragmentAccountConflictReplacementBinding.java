/*
 * Declares the typed view handles for the fragment_account_conflict_replacement layout. Each of
 * the nine final fields is a view that the generated subclass takes from its bindings array,
 * casts, and passes to the constructor in parameter order. Callers reach the binding through the
 * two static bind methods, which go through ViewDataBinding so that the layout's resource id
 * decides which concrete binding class is created.
 */
package com.zalnolio.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.account.R;

public abstract class FragmentAccountConflictReplacementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btConfirmReplacement;

  @NonNull
  public final AppCompatTextView btMaintainOriginalBinding;

  @NonNull
  public final ConstraintLayout changeWxLayout;

  @NonNull
  public final AppCompatImageView leftHeadImage;

  @NonNull
  public final AppCompatImageView rightHeadImage;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView leftContentText;

  @NonNull
  public final AppCompatTextView rightContentText;

  @NonNull
  public final View viewLine;

  /**
   * Parameters bind by position. The two head images share AppCompatImageView, so swapping them at
   * the call site still compiles but wires each view to the wrong field.
   */
  public FragmentAccountConflictReplacementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btConfirmReplacement,
      AppCompatTextView btMaintainOriginalBinding, ConstraintLayout changeWxLayout,
      AppCompatImageView leftHeadImage, AppCompatImageView rightHeadImage,
      AppCompatTextView contentText, AppCompatTextView leftContentText,
      AppCompatTextView rightContentText, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirmReplacement = btConfirmReplacement;
    this.btMaintainOriginalBinding = btMaintainOriginalBinding;
    this.changeWxLayout = changeWxLayout;
    this.leftHeadImage = leftHeadImage;
    this.rightHeadImage = rightHeadImage;
    this.contentText = contentText;
    this.leftContentText = leftContentText;
    this.rightContentText = rightContentText;
    this.viewLine = viewLine;
  }

  public static FragmentAccountConflictReplacementBinding bind(@NonNull View view) {
    // Passes whatever component DataBindingUtil currently holds as its default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAccountConflictReplacementBinding bind(@NonNull View view,
      Object component) {
    // The cast is valid only when the view's root was inflated from this layout, because the
    // resource id decides which binding class is created.
    return (FragmentAccountConflictReplacementBinding)bind(component, view, R.layout.fragment_account_conflict_replacement);
  }
}
