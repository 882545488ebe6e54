/*
 * Holds typed, final references to the select list row: its container, its name text and its
 * select icon. The subclass sets them once through the constructor. The bind overloads attach a
 * view of item_select_list that is already inflated, and the shorter one supplies the default
 * binding component.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * View references for item_select_list.
 */
public abstract class ItemSelectListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView itemNameText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView selectIcon;

  public ItemSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      androidx.appcompat.widget.AppCompatTextView itemNameText,
      androidx.appcompat.widget.AppCompatImageView selectIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.itemNameText = itemNameText;
    this.selectIcon = selectIcon;
  }

  public static ItemSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed to item_select_list, and its result is cast to this type.
    return (ItemSelectListBinding)bind(component, view, R.layout.item_select_list);
  }
}
