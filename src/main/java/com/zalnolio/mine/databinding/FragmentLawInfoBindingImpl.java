/*
 * Builds FragmentLawInfoBinding from an inflated tree and routes the single layout variable into
 * it. mapBindings fills an eight-slot array from seven ids plus the root, and the root goes to the
 * base class as lawInfoContent. setVariable matches BR.lawInfoViewModel and forwards to
 * setViewModel. The dirty-flag methods share mDirtyFlags under this object's lock to report and
 * clear pending rebinds.
 */
package com.zalnolio.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;
import com.zalnolio.smarthome.BR;

public class FragmentLawInfoBindingImpl extends FragmentLawInfoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 1 because slot 0 is the root, which is why the constructor asks
        // mapBindings for 8 slots.
        sViewsWithIds.put(R.id.tv_service_agreement, 1);
        sViewsWithIds.put(R.id.tv_privacy_policy, 2);
        sViewsWithIds.put(R.id.cl_experience_plan, 3);
        sViewsWithIds.put(R.id.tv_user_experience_plan, 4);
        sViewsWithIds.put(R.id.tv_user_experience_plan_tips, 5);
        sViewsWithIds.put(R.id.cb_switch, 6);
        sViewsWithIds.put(R.id.withdraw_consent_text_view, 7);
    }

    public FragmentLawInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentLawInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as lawInfoContent, so the base class field already points at the root.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // lawInfoContent was assigned by the super call above, so it is used here without a local
        // assignment.
        this.lawInfoContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 where the variable-less bindings use 0x1. hasPendingBindings only tests
                // for nonzero, so either value marks a rebind as pending.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id comes from the BR class in com.zalnolio.smarthome. Any other id leaves viewModel
        // untouched and returns false, so the caller can tell the value was not taken.
        if (BR.lawInfoViewModel == variableId) {
            setViewModel((com.zalnolio.mine.presentation.page.lawinfo.LawInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnolio.mine.presentation.page.lawinfo.LawInfoViewModel ViewModel) {
        // Stores the reference only; mDirtyFlags is not changed by this call.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every bit, including the 0x2 set by invalidateAll, without touching any view or
        // reading viewModel.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: non-zero while bindings are pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
