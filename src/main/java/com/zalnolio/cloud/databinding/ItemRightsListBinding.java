/*
 * Base binding for the item_rights_list layout, exposing the icon and two text views; the root
 * layout itself is not a field here. The static bind methods attach a binding to an inflated view
 * by passing this layout's id to ViewDataBinding.bind.
 */
package com.zalnolio.cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.cloud.R;

public abstract class ItemRightsListBinding extends ViewDataBinding {
  public final AppCompatImageView ivIcon;

  public final AppCompatTextView tvRightsContent;

  public final AppCompatTextView tvRightsTitle;

  /**
   * Content comes before title; swapping these two arguments would bind each field to the other
   * view, and no cast would fail since both are text views.
   */
  public ItemRightsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatTextView tvRightsContent, AppCompatTextView tvRightsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvRightsContent = tvRightsContent;
    this.tvRightsTitle = tvRightsTitle;
  }

  public static ItemRightsListBinding bindWithComponent(View view, Object component) {
    return (ItemRightsListBinding) ViewDataBinding.bind(component, view, R.layout.item_rights_list);
  }

  public static ItemRightsListBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
