/*
 * Holds typed, final references to the problem-type child row: its container, its content text and
 * its select icon. The subclass fills these fields once through the constructor, in this
 * declaration order. The bind overloads attach a view of item_feedback_problem_type_group_child
 * that is already inflated, and the one-argument form passes the default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_problem_type_group_child.
 */
public abstract class ItemFeedbackProblemTypeGroupChildBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView childContentText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView childSelectIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clChild;

  /**
   * The parameter order decides which view lands in which field, so the subclass must pass
   * childContentText, childSelectIcon and clChild in that order.
   */
  public ItemFeedbackProblemTypeGroupChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView childContentText,
      androidx.appcompat.widget.AppCompatImageView childSelectIcon,
      androidx.constraintlayout.widget.ConstraintLayout clChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childContentText = childContentText;
    this.childSelectIcon = childSelectIcon;
    this.clChild = clChild;
  }

  public static ItemFeedbackProblemTypeGroupChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackProblemTypeGroupChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedbackProblemTypeGroupChildBinding)bind(component, view, R.layout.item_feedback_problem_type_group_child);
  }
}
