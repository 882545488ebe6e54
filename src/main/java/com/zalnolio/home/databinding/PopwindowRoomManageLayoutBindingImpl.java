/*
 * Concrete binding for the room-manage popup. mapBindings fills a three-entry array: root at slot
 * 0, the MaxHeightRecycleView at slot 1 and the title text at slot 2. The constructor passes the
 * children to the parent, stores the root locally and marks the binding dirty. No variables are
 * bound, so executeBindings only resets the flag.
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
import com.zalnolio.ui.widget.MaxHeightRecycleView;

public class PopwindowRoomManageLayoutBindingImpl extends PopwindowRoomManageLayoutBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Held here because the abstract parent declares only the two child views. It is filled from
	 * slot 0.
	 */
	@NonNull
	public final ConstraintLayout root;

	static {
		sViewsWithIds.put(R.id.rv_pop_room, 1);
		sViewsWithIds.put(R.id.tv_pop_room_manage, 2);
	}

	public PopwindowRoomManageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	public PopwindowRoomManageLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slot order matches the parent's parameter order: slot 1 for the MaxHeightRecycleView,
		// slot 2 for the text view.
		super(bindingComponent, root, 0, (com.zalnolio.ui.widget.MaxHeightRecycleView) bindings[1]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			);
		// Assigned before use on the next line. The later setRootTag call receives the View
		// parameter, which shadows this field inside the constructor.
		this.root = (ConstraintLayout) bindings[0];
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	/**
	 * Any non-zero value makes hasPendingBindings return true. invalidateAll sets it to 1 during
	 * construction.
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
