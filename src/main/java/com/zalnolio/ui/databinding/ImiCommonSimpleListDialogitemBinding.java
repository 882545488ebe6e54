/*
 * Abstract data binding for a list-dialog row that holds one text view. The concrete subclass
 * supplies the text view it found in the inflated layout. The static bind methods attach this
 * binding to a row view that was already inflated.
 */
package com.zalnolio.ui.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.ui.R;

/**
 * Binding of layout imi_common_simple_list_dialogitem. Instances come from ImiCommonSimpleListDialogitemBindingImpl through the package's
 * DataBinderMapperImpl, which requires the root tag "layout/imi_common_simple_list_dialogitem_0".
 */
public abstract class ImiCommonSimpleListDialogitemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  public ImiCommonSimpleListDialogitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  public static ImiCommonSimpleListDialogitemBinding bind(@NonNull View view) {
    // Falls back to the process-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImiCommonSimpleListDialogitemBinding bind(View view, Object bindingComponent) {
    // The binding is looked up by this layout id, so the cast holds only for views inflated from
    // this layout.
    return (ImiCommonSimpleListDialogitemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.imi_common_simple_list_dialogitem);
  }
}
