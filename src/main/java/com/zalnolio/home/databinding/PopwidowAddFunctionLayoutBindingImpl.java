/*
 * Concrete binding for the add-function popup. mapBindings places the root at slot 0 and the scan
 * and add-device text views at slots 1 and 2. The constructor hands the text views to the parent
 * and keeps the ConstraintLayout root itself. With no variables, the dirty flag is the only state,
 * and executeBindings just clears it.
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

public class PopwidowAddFunctionLayoutBindingImpl extends PopwidowAddFunctionLayoutBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Kept in this subclass because the abstract parent has no root field. It is assigned from
	 * slot 0 in the constructor.
	 */
	@NonNull
	public final ConstraintLayout root;

	static {
		sViewsWithIds.put(R.id.tv_scan, 1);
		sViewsWithIds.put(R.id.tv_add_device, 2);
	}

	public PopwidowAddFunctionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	public PopwidowAddFunctionLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// The parent takes add device before scan, so slot 2 comes first and slot 1 second,
		// matching the ids put in sViewsWithIds.
		super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[1]
			);
		// Must be assigned before the next line calls setTag on it. Inside this constructor the
		// bare name root means the View parameter, not this field.
		this.root = (ConstraintLayout) bindings[0];
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	/**
	 * A non-zero value means a rebind is pending. It is set to 1 by invalidateAll and reset to 0
	 * by executeBindings.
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
