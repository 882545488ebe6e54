/*
 * Declares the typed views of a room-move list row: the root, a selection image and two text
 * views. It also declares the static methods that bind an inflated view through the data-binding
 * library with this row's layout id. The concrete subclass the library returns is cast to this
 * abstract type.
 */
package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;

public abstract class ItemRoomMoveListBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatImageView ivSelect;

	@NonNull
	public final AppCompatTextView tvDeviceNumber;

	@NonNull
	public final AppCompatTextView tvRoomName;

	public ItemRoomMoveListBinding(Object _bindingComponent, View _root,
									  int _localFieldCount, ConstraintLayout root, AppCompatImageView ivSelect,
									  AppCompatTextView tvDeviceNumber, AppCompatTextView tvRoomName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.root = root;
		this.ivSelect = ivSelect;
		this.tvDeviceNumber = tvDeviceNumber;
		this.tvRoomName = tvRoomName;
	}

	@NonNull
	public static ItemRoomMoveListBinding bind(@NonNull View view) {
		// Delegates with the library's default binding component.
		return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view to this layout using the given binding component.
	 */
	public static ItemRoomMoveListBinding bindWithComponent(View view,
															Object bindingComponent) {
		// The layout resource here must be the one the view came from, or the returned binding
		// will not be of this type.
		return (ItemRoomMoveListBinding)bind(bindingComponent, view,
				R.layout.item_room_move_list);
	}
}
