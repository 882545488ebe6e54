/*
 * Builds the concrete binding for the phone invitation layout. mapBindings fills a nine-slot array
 * with the root ConstraintLayout and eight id-tagged views, and the second constructor casts each
 * slot into the parent's fields before requesting a rebind. All dirty-state methods share
 * mDirtyFlags under a lock on this object; since the layout has no variables, executeBindings only
 * resets the flag.
 */
package com.zalnolio.share.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.R;

public class FragmentPhoneInvitationBindingImpl extends FragmentPhoneInvitationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, from tv_input_tips in slot 1 to tv_rebind in slot 8;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.tv_input_tips, 1);
        sViewsWithIds.put(R.id.cl_login_phone, 2);
        sViewsWithIds.put(R.id.ll_code_select, 3);
        sViewsWithIds.put(R.id.iv_close_choose, 4);
        sViewsWithIds.put(R.id.tv_code_choose, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.tv_rebind, 8);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPhoneInvitationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine is the root plus eight mapped ids; an index of 9 or more would fall outside the
        // array that mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPhoneInvitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so slots are passed out of sequence:
        // et_phone, stored in slot 6, is cast to RegexEditText and becomes the second view
        // argument, etPhone.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zalnolio.ui.widget.RegexEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 makes hasPendingBindings true until executeBindings runs.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
