/*
 * Holds typed, final references to the problem-type group header: its container, its title text
 * and its select icon. The subclass fills them once through the constructor. The bind overloads
 * attach a view of item_feedback_problem_type_group_title that is already inflated, and the
 * shorter one uses the default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_feedback_problem_type_group_title.
 */
public abstract class ItemFeedbackProblemTypeGroupTitleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGroup;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView groupSelectIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView groupTitleText;

  public ItemFeedbackProblemTypeGroupTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clGroup,
      androidx.appcompat.widget.AppCompatImageView groupSelectIcon,
      androidx.appcompat.widget.AppCompatTextView groupTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGroup = clGroup;
    this.groupSelectIcon = groupSelectIcon;
    this.groupTitleText = groupTitleText;
  }

  public static ItemFeedbackProblemTypeGroupTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component is allowed; the inherited bind resolves the view against this layout id, and
   * the result is cast to this type.
   */
  public static ItemFeedbackProblemTypeGroupTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedbackProblemTypeGroupTitleBinding)bind(component, view, R.layout.item_feedback_problem_type_group_title);
  }
}
