/*
 * Concrete binding for fragment_cloud with no bound variables, so its only work is wiring views
 * and tracking a dirty flag. The short constructor collects twelve views into an array via
 * mapBindings, and the long one casts each slot to the field type its parent expects.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock:
 * nonzero means a rebind is pending, and executeBindings only clears it.
 */
package com.zalnolio.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.cloud.R;

public class FragmentCloudBindingImpl extends FragmentCloudBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot, 1 through 11; slot 0 has no id entry and is cast to
     * refreshLayout below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.cl_cloud_storage_rights, 3);
        sViewsWithIds.put(R.id.tv_cloud_storage_rights, 4);
        sViewsWithIds.put(R.id.rv_rights, 5);
        sViewsWithIds.put(R.id.tv_device_manage, 6);
        sViewsWithIds.put(R.id.rv_device, 7);
        sViewsWithIds.put(R.id.ll_more, 8);
        sViewsWithIds.put(R.id.tv_more_operate, 9);
        sViewsWithIds.put(R.id.iv_more, 10);
        sViewsWithIds.put(R.id.tv_empty, 11);
    }

    public FragmentCloudBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 12 covers slot 0 plus the eleven id slots; adding an id means raising both
        // the table and this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentCloudBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position in the parent's argument order, not table order: rvRights
        // is bindings[5] and rvDevice is bindings[7], matching rv_rights to 5 and rv_device to 7
        // above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Order matters here: the slot-0 tag is cleared, the root is tagged, then invalidateAll
        // marks the binding dirty and requests a rebind.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to a single bit; any nonzero value still reads
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for every variableId without storing the value.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is given a bound value, so executing only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
