/*
 * Declares the typed view fields of the room-manage popup list row, plus the static entry points
 * that bind an inflated view to it. Both bind methods pass this row's layout resource to the
 * data-binding library. The library picks the concrete subclass for that layout, and the result is
 * cast back to this abstract type.
 */
package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;

public abstract class ItemPopwindowRoomManageListBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatTextView tvDeviceNumber;

	@NonNull
	public final AppCompatTextView tvRoomName;

	public ItemPopwindowRoomManageListBinding(Object _bindingComponent, View _root,
												 int _localFieldCount, ConstraintLayout root, AppCompatTextView tvDeviceNumber, AppCompatTextView tvRoomName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.root = root;
		this.tvDeviceNumber = tvDeviceNumber;
		this.tvRoomName = tvRoomName;
	}

	@NonNull
	public static ItemPopwindowRoomManageListBinding bind(@NonNull View view) {
		// Uses the library's default binding component; bindWithComponent is the route for
		// supplying a different one.
		return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view to this layout using the given binding component.
	 */
	public static ItemPopwindowRoomManageListBinding bindWithComponent(View view,
																	   Object bindingComponent) {
		// The layout id passed here decides which concrete binding the library creates, so it must
		// match the layout the view was inflated from.
		return (ItemPopwindowRoomManageListBinding)bind(bindingComponent, view,
				R.layout.item_popwindow_room_manage_list);
	}
}
