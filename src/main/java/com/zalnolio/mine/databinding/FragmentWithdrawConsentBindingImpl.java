/*
 * Builds FragmentWithdrawConsentBinding from an inflated withdraw consent layout and holds its
 * view model. mapBindings fills a five-slot array, and the private constructor casts each slot
 * into the matching base field, then marks bindings pending and requests a rebind. Setting the
 * view model only stores it, and executeBindings touches no views; it only clears mDirtyFlags,
 * which is what hasPendingBindings reads.
 */
package com.zalnolio.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;
import com.zalnolio.smarthome.BR;

/**
 * Maps the fragment_withdraw_consent views to their slots and holds the WithdrawConsentViewModel variable.
 */
public class FragmentWithdrawConsentBindingImpl extends FragmentWithdrawConsentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its array slot here; slot 0 stays reserved for the root ConstraintLayout.
        sViewsWithIds.put(R.id.withdraw_consent_content, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.action_text_view, 3);
        sViewsWithIds.put(R.id.consent_check_box, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWithdrawConsentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWithdrawConsentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: actionTextView takes slot
        // 3 and consentCheckBox slot 4, matching their ids above.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root container's tag once its slot has been read.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the withdraw consent view model id is accepted; every other id returns false with
        // nothing stored.
        if (BR.withdrawConsentViewModel == variableId) {
            setViewModel((com.zalnolio.mine.presentation.page.withdrawconsent.WithdrawConsentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnolio.mine.presentation.page.withdrawconsent.WithdrawConsentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: non-zero while bindings are pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
