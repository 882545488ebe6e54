/*
 * Binds the feedback detail message item layout by looking each view up by id, without the data
 * binding runtime. inflate creates the view tree and then calls bind. bind finds all five child
 * views and fails with a NullPointerException naming the first missing id; otherwise it builds the
 * binding around the root LinearLayout. Instances are immutable after construction.
 */
package com.zalnolio.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.mine.R;

/**
 * Holds the item_feedback_detail_message_list views.
 */
public final class ItemFeedbackDetailMessageListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public view fields are all found under it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView contentText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAudio;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView timeText;

  private ItemFeedbackDetailMessageListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView contentText, @NonNull androidx.appcompat.widget.AppCompatImageView imageView, @NonNull androidx.appcompat.widget.AppCompatTextView nameText, @NonNull androidx.recyclerview.widget.RecyclerView rvAudio, @NonNull androidx.appcompat.widget.AppCompatTextView timeText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.imageView = imageView;
    this.nameText = nameText;
    this.rvAudio = rvAudio;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDetailMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately below so that
    // the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_feedback_detail_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailMessageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so when a break leaves the block, id still names the view
      // that was not found.
      id = R.id.content_text;
      androidx.appcompat.widget.AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image_view;
      androidx.appcompat.widget.AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_text;
      androidx.appcompat.widget.AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rv_audio;
      androidx.recyclerview.widget.RecyclerView rvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.time_text;
      androidx.appcompat.widget.AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ItemFeedbackDetailMessageListBinding((android.widget.LinearLayout) rootView, contentText, imageView, nameText, rvAudio, timeText);
    }
    // Example: if rv_audio is absent, id holds R.id.rv_audio and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
