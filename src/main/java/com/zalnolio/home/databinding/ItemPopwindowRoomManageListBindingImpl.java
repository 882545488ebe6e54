/*
 * Concrete binding for the room-manage popup row. It maps the layout's views into an array with
 * one slot per id and hands the typed views to the abstract parent. A single flag tracks whether a
 * rebind is pending. The layout binds no variables, so executeBindings only clears that flag.
 */
package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;

public class ItemPopwindowRoomManageListBindingImpl extends ItemPopwindowRoomManageListBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the array
	 * built below needs three entries.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.tv_room_name, 1);
		sViewsWithIds.put(R.id.tv_device_number, 2);
	}

	public ItemPopwindowRoomManageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	public ItemPopwindowRoomManageListBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slots follow sViewsWithIds: the device number comes from slot 2 and the room name from
		// slot 1. Changing the map without updating these indices would cast the wrong views.
		super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[1]
			);
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	/**
	 * Any non-zero value means a rebind is pending. invalidateAll, run at the end of construction,
	 * replaces this starting value with 1.
	 */
	public long dirtyFlags = -1;

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
}
