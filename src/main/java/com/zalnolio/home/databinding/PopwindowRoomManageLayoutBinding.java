/*
 * Declares the views of the room-manage popup, a MaxHeightRecycleView and a title text view, plus
 * the static methods that bind an inflated view to them. The root ConstraintLayout is held by the
 * concrete subclass. Both bind methods go through the data-binding library with this layout's id.
 */
package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;
import com.zalnolio.ui.widget.MaxHeightRecycleView;

public abstract class PopwindowRoomManageLayoutBinding extends ViewDataBinding {

	@NonNull
	public final MaxHeightRecycleView rvPopRoom;

	@NonNull
	public final AppCompatTextView tvPopRoomManage;

	public PopwindowRoomManageLayoutBinding(Object _bindingComponent, View _root,
											   int _localFieldCount, MaxHeightRecycleView rvPopRoom, AppCompatTextView tvPopRoomManage) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rvPopRoom = rvPopRoom;
		this.tvPopRoomManage = tvPopRoomManage;
	}

	@NonNull
	public static PopwindowRoomManageLayoutBinding bind(@NonNull View view) {
		// Falls back to the library's default binding component.
		return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view to this layout using the given binding component.
	 */
	public static PopwindowRoomManageLayoutBinding bindWithComponent(View view,
																	 Object bindingComponent) {
		// Returns the subclass the library associates with this layout id. A view from another
		// layout would not cast to this type.
		return (PopwindowRoomManageLayoutBinding)bind(bindingComponent, view,
				R.layout.popwindow_room_manage_layout);
	}
}
