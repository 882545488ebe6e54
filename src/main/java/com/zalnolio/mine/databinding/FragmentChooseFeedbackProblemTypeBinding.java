/*
 * Declares the single field of the problem-type screen, a RecyclerView, with bind methods that
 * turn an inflated fragment_choose_feedback_problem_type view into this binding.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_choose_feedback_problem_type.
 */
public abstract class FragmentChooseFeedbackProblemTypeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvProblemType;

  /**
   * Stores the RecyclerView as given and forwards the component, root and local field count to
   * ViewDataBinding.
   */
  public FragmentChooseFeedbackProblemTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvProblemType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProblemType = rvProblemType;
  }

  public static FragmentChooseFeedbackProblemTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the library pick this layout's binding class, and the result is cast to
   * this type.
   */
  public static FragmentChooseFeedbackProblemTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChooseFeedbackProblemTypeBinding)bind(component, view, R.layout.fragment_choose_feedback_problem_type);
  }
}
