/*
 * Concrete binding for the room-manage list row. The static id-to-slot map tells mapBindings where
 * to place each view in a five-entry array. The constructor then casts those entries into the
 * parent's typed fields. No variables are bound, so the dirty flag is the only state, and
 * executeBindings just resets it.
 */
package com.zalnolio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;

public class ItemRoomManageListBindingImpl extends ItemRoomManageListBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Four ids take slots 1 to 4, and slot 0 is the root. That is why mapBindings is asked for
	 * five entries.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_remove, 1);
		sViewsWithIds.put(R.id.tv_room_name, 2);
		sViewsWithIds.put(R.id.iv_arrow, 3);
		sViewsWithIds.put(R.id.iv_operate, 4);
	}

	public ItemRoomManageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	public ItemRoomManageListBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// The parent's parameter order (arrow, operate, remove, name) differs from the slot order,
		// so each cast names its slot explicitly. For example, ivArrow reads slot 3 because
		// iv_arrow was put there.
		super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[3]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[4]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			);
		// Clears the tag on the root view; setRootTag then attaches this binding to the passed
		// root view.
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	/**
	 * A non-zero value means bindings are pending. hasPendingBindings reports this and
	 * executeBindings resets it to 0.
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
