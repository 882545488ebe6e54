/*
 * Declares the typed binding for fragment_message: the three views it exposes and the
 * MessageViewModel variable, with setViewModel left to the generated subclass. The static bind
 * methods attach to an already inflated view by going through the data-binding mapper for
 * R.layout.fragment_message.
 */
package com.zalnolio.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.message.R;
import com.zalnolio.message.presentation.page.MessageViewModel;
import com.zalnolio.rv.PageRefreshLayout;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final AppCompatTextView emptyView;

  /**
   * A plain public field, which the subclass's setViewModel writes.
   */
  public MessageViewModel viewModel;

  public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageRefreshLayout refreshLayout, RecyclerView messageRecyclerView, AppCompatTextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.messageRecyclerView = messageRecyclerView;
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(MessageViewModel viewModel);

  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageBinding bind(View view, Object component) {
    // The cast relies on the mapper returning FragmentMessageBindingImpl for this layout; the
    // mapper throws if the root tag is null or differs.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
