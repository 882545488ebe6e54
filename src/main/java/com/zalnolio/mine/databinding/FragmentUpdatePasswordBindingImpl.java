/*
 * Concrete binding for fragment_update_password that maps seven views by id into an 8-element
 * array, with the root ConstraintLayout in slot 0, and passes them to the parent. setVariable
 * routes the updatePasswordViewModel id to setViewModel, and any other id is rejected. The model
 * is only stored, and executeBindings just clears the dirty flag, so setting a model updates no
 * view in this class.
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
 * Maps the fragment_update_password views to their slots and holds the UpdatePasswordViewModel variable.
 */
public class FragmentUpdatePasswordBindingImpl extends FragmentUpdatePasswordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rootLayout takes slot 1. The remaining views take slots 2 to 7, with new password at 5
        // and its confirmation at 6.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.account_edit_text, 2);
        sViewsWithIds.put(R.id.captcha_edit_text, 3);
        sViewsWithIds.put(R.id.captcha_send_view, 4);
        sViewsWithIds.put(R.id.new_password_edit_text, 5);
        sViewsWithIds.put(R.id.new_password_confirm_edit_text, 6);
        sViewsWithIds.put(R.id.next_text_view, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUpdatePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the seven mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUpdatePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The confirm field, slot 6, is passed before the new password field, slot 5, because the
        // parent's parameters follow name order. rootLayout, slot 1, comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.zalnolio.ui.widget.CountdownView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the root's tag and records this binding on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is 0x2 rather than 0x1. Any non-zero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock the writers in this class use.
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
        // The id constant comes from BR in com.zalnolio.smarthome. Other ids return false and
        // leave the field unchanged.
        if (BR.updatePasswordViewModel == variableId) {
            // Null passes the cast. Any other object that is not an UpdatePasswordViewModel throws
            // ClassCastException.
            setViewModel((com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no pass is requested.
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
