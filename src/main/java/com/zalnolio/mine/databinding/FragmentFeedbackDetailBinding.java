/*
 * Abstract holder of twelve final, non-null view references for the fragment_feedback_detail
 * layout: one edit text, one image view, one linear layout, three RecyclerViews and six text
 * views. A subclass finds the inflated views and passes them to the constructor, which only stores
 * them. The two static bind methods take a view that is already inflated and return its binding
 * for this layout. The one-argument form uses the library's default binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for fragment_feedback_detail.
 */
public abstract class FragmentFeedbackDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAddMedia;

  @NonNull
  public final android.widget.LinearLayout llSubmit;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDialogue;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMediaComment;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMediaList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCreateTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNoReply;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPosition;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvProblemSolving;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSubmit;

  /**
   * Parameters follow the fields in name order. Each one is assigned straight to the field of the
   * same name. Nothing checks which view went where, so two same-typed views passed in swapped
   * order (for example two of the three RecyclerViews) would compile and run while pointing at the
   * wrong views.
   */
  public FragmentFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatEditText etContent,
      androidx.appcompat.widget.AppCompatImageView ivAddMedia,
      android.widget.LinearLayout llSubmit,
      androidx.recyclerview.widget.RecyclerView rvDialogue,
      androidx.recyclerview.widget.RecyclerView rvMediaComment,
      androidx.recyclerview.widget.RecyclerView rvMediaList,
      androidx.appcompat.widget.AppCompatTextView tvCreateTime,
      androidx.appcompat.widget.AppCompatTextView tvDetail,
      androidx.appcompat.widget.AppCompatTextView tvNoReply,
      androidx.appcompat.widget.AppCompatTextView tvPosition,
      androidx.appcompat.widget.AppCompatTextView tvProblemSolving,
      androidx.appcompat.widget.AppCompatTextView tvSubmit) {
    // The local field count tells the base class how many observable fields to track; the subclass
    // passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivAddMedia = ivAddMedia;
    this.llSubmit = llSubmit;
    this.rvDialogue = rvDialogue;
    this.rvMediaComment = rvMediaComment;
    this.rvMediaList = rvMediaList;
    this.tvCreateTime = tvCreateTime;
    this.tvDetail = tvDetail;
    this.tvNoReply = tvNoReply;
    this.tvPosition = tvPosition;
    this.tvProblemSolving = tvProblemSolving;
    this.tvSubmit = tvSubmit;
  }

  public static FragmentFeedbackDetailBinding bind(@NonNull View view) {
    // DataBindingUtil returns null here unless the app has installed a default component, and the
    // two-argument bind accepts that null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedbackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class resolves the binding for this view against the given layout id. The cast
    // assumes that layout id maps to a subclass of this type.
    return (FragmentFeedbackDetailBinding)bind(component, view, R.layout.fragment_feedback_detail);
  }
}
