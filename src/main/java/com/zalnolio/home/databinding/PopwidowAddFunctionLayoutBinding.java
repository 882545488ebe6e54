/*
 * Declares the two text views of the add-function popup layout and the static methods that bind an
 * inflated view to them. The root is not a field here; the concrete subclass keeps it. Binding is
 * routed through the data-binding library with this layout's id.
 */
package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;

public abstract class PopwidowAddFunctionLayoutBinding extends ViewDataBinding {

	@NonNull
	public final AppCompatTextView tvAddDevice;

	@NonNull
	public final AppCompatTextView tvScan;

	public PopwidowAddFunctionLayoutBinding(Object _bindingComponent, View _root,
											   int _localFieldCount, AppCompatTextView tvAddDevice, AppCompatTextView tvScan) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvAddDevice = tvAddDevice;
		this.tvScan = tvScan;
	}

	@NonNull
	public static PopwidowAddFunctionLayoutBinding bind(@NonNull View view) {
		// Uses the library's default binding component. Pass a specific one through
		// bindWithComponent instead.
		return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view to this layout using the given binding component.
	 */
	public static PopwidowAddFunctionLayoutBinding bindWithComponent(View view,
																	 Object bindingComponent) {
		// The library matches this layout id to its concrete binding. A view from a different
		// layout would fail the cast.
		return (PopwidowAddFunctionLayoutBinding)bind(bindingComponent, view,
				R.layout.popwidow_add_function_layout);
	}
}
