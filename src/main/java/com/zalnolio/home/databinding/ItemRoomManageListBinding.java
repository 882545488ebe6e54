/*
 * Declares the typed views of a room-manage list row: the root, three image views and the room
 * name text. It also declares the static methods that bind an already inflated view to this type.
 * Binding goes through the data-binding library with this row's layout id, and the library returns
 * the matching concrete subclass.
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

public abstract class ItemRoomManageListBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatImageView ivArrow;

	@NonNull
	public final AppCompatImageView ivOperate;

	@NonNull
	public final AppCompatImageView ivRemove;

	@NonNull
	public final AppCompatTextView tvRoomName;

	public ItemRoomManageListBinding(Object _bindingComponent, View _root,
										int _localFieldCount, ConstraintLayout root, AppCompatImageView ivArrow,
										AppCompatImageView ivOperate, AppCompatImageView ivRemove, AppCompatTextView tvRoomName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.root = root;
		this.ivArrow = ivArrow;
		this.ivOperate = ivOperate;
		this.ivRemove = ivRemove;
		this.tvRoomName = tvRoomName;
	}

	@NonNull
	public static ItemRoomManageListBinding bind(@NonNull View view) {
		// Same as bindWithComponent, but with the library's default binding component.
		return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view to this layout using the given binding component.
	 */
	public static ItemRoomManageListBinding bindWithComponent(View view,
															 Object bindingComponent) {
		// A view inflated from another layout would not yield this type, and the cast would fail.
		return (ItemRoomManageListBinding)bind(bindingComponent, view,
				R.layout.item_room_manage_list);
	}
}
