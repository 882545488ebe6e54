/*
 * Abstract binding for the problem feedback layout, with thirteen final fields that the
 * constructor sets once. They hold two constraint containers, a plain edit text, a RegexEditText,
 * an agreement check box, an attach image, a counter text, a RecyclerView and five
 * AppCompatTextView labels. No variable is declared, so the class only exposes views. The bind
 * overloads attach an inflated view by layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.mine.R;
import com.zalnolio.ui.widget.RegexEditText;

public abstract class FragmentProblemFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatEditText feedbackEditText;

  /**
   * Typed as RegexEditText from com.zalnolio.ui.widget, unlike feedbackEditText, so the view
   * passed here must be that class.
   */
  @NonNull
  public final RegexEditText inputEditText;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final AppCompatImageView attachImage;

  /**
   * A plain TextView rather than an AppCompatTextView like the other labels, so the view passed in
   * only needs to be a TextView.
   */
  @NonNull
  public final TextView counterText;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final AppCompatTextView tvProblemFeedback;

  @NonNull
  public final AppCompatTextView submitText;

  @NonNull
  public final AppCompatTextView contactText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Takes thirteen view parameters after the local field count and assigns them in the same order.
   * Several share a type, so passing two in the wrong position would swap them without any cast
   * error.
   */
  public FragmentProblemFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerLayout, ConstraintLayout footerLayout,
      AppCompatEditText feedbackEditText, RegexEditText inputEditText,
      AppCompatCheckBox agreementCheckBox, AppCompatImageView attachImage, TextView counterText,
      RecyclerView rvAudio, AppCompatTextView tvProblemFeedback, AppCompatTextView submitText,
      AppCompatTextView contactText, AppCompatTextView tipText, AppCompatTextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.feedbackEditText = feedbackEditText;
    this.inputEditText = inputEditText;
    this.agreementCheckBox = agreementCheckBox;
    this.attachImage = attachImage;
    this.counterText = counterText;
    this.rvAudio = rvAudio;
    this.tvProblemFeedback = tvProblemFeedback;
    this.submitText = submitText;
    this.contactText = contactText;
    this.tipText = tipText;
    this.hintText = hintText;
  }

  public static FragmentProblemFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProblemFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProblemFeedbackBinding)bind(component, view, R.layout.fragment_problem_feedback);
  }
}
