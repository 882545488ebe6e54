/*
 * Concrete binding for fragment_setting_config that finds eight views by id and passes them to the
 * parent. sViewsWithIds gives each id a slot from 1 to 8, mapBindings fills a 9-element array with
 * the root ConstraintLayout in slot 0, and the private constructor casts the slots in the parent's
 * order. There are no variables or observed fields, so a binding pass only clears the dirty flag.
 */
package com.zalnolio.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

/**
 * Maps the fragment_setting_config views to their slots.
 */
public class FragmentSettingConfigBindingImpl extends FragmentSettingConfigBinding  {

    /**
     * Null because no included layouts are mapped.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8, one per id, and the three check boxes are slots 1, 3 and 4. Values must
        // stay below the array size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rn_debug_switch, 1);
        sViewsWithIds.put(R.id.server_url_text, 2);
        sViewsWithIds.put(R.id.proxy_switch, 3);
        sViewsWithIds.put(R.id.sdk_debug_switch, 4);
        sViewsWithIds.put(R.id.h5_server_url_text, 5);
        sViewsWithIds.put(R.id.server_select_item, 6);
        sViewsWithIds.put(R.id.p2p_type_select_item, 7);
        sViewsWithIds.put(R.id.h5_server_select_item, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is the eight mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSettingConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument, h5ServerSelectItem, is slot 8. The three switches follow as slots 3,
        // 1 and 4, matching the parent's name order. A slot holding a different widget type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the root's tag and records this binding on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under this object's lock, and the other readers and writers
                // in this class hold the same lock.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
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
