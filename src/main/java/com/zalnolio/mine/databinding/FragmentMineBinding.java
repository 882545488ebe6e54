/*
 * Abstract binding for the mine page. It holds a content container, a nested MineHeaderInfoBinding
 * for the header, the page's RecyclerView and a replaceable MineViewModel. The implementation
 * supplies setViewModel, and the bind overloads attach an inflated view by layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.mine.R;
import com.zalnolio.mine.presentation.page.mine.MineViewModel;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mineContent;

  /**
   * A binding object rather than a view: the implementation builds it from the header view in slot
   * 2.
   */
  @NonNull
  public final MineHeaderInfoBinding headerInfo;

  @NonNull
  public final RecyclerView mineRecyclerView;

  public MineViewModel viewModel;

  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mineContent, MineHeaderInfoBinding headerInfo,
      RecyclerView mineRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mineContent = mineContent;
    this.headerInfo = headerInfo;
    this.mineRecyclerView = mineRecyclerView;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
