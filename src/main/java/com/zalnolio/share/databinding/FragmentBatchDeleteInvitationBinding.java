/*
 * Gives typed access to three views of the batch delete invitation layout: a ConstraintLayout
 * (clDelete), a RecyclerView (rvInvitation) and an AppCompatTextView (tvEmpty). The constructor
 * stores views that a subclass has already located. The static bind overloads attach an inflated
 * view to this type by passing this layout's id to the base class.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.share.R;

public abstract class FragmentBatchDeleteInvitationBinding extends ViewDataBinding {
  public final ConstraintLayout clDelete;

  public final RecyclerView rvInvitation;

  public final AppCompatTextView tvEmpty;

  public FragmentBatchDeleteInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDelete, RecyclerView rvInvitation,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDelete = clDelete;
    this.rvInvitation = rvInvitation;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Uses the default component, then delegates to the two-argument overload.
   */
  public static FragmentBatchDeleteInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the base bind call returns a binding made for this layout id.
   */
  public static FragmentBatchDeleteInvitationBinding bind(@NonNull View view, Object component) {
    return (FragmentBatchDeleteInvitationBinding)bind(component, view, R.layout.fragment_batch_delete_invitation);
  }
}
