/*
 * Maps fragment_add_deivce_guide into FragmentAddDeivceGuideBinding. mapBindings fills a
 * seven-slot array from the root and six named views. The long constructor casts slots 1 to 6 in
 * the order the superclass constructor expects: agreement text, checkbox, button, device name,
 * guide text, then image. The layout has no variables and no observable fields, so a binding pass
 * only resets mDirtyFlags.
 */
package com.zalnolio.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.device.R;

/**
 * Implementation of layout fragment_add_deivce_guide: slot 0 is the root, the views follow in sViewsWithIds order.
 */
public class FragmentAddDeivceGuideBindingImpl extends FragmentAddDeivceGuideBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_agreement_content, 1);
        // The checkbox takes slot 2, which matches the CheckBox cast in the constructor.
        // Reordering entries here without changing the casts throws ClassCastException.
        sViewsWithIds.put(R.id.checkbox, 2);
        sViewsWithIds.put(R.id.bt_next, 3);
        sViewsWithIds.put(R.id.tv_device_name, 4);
        sViewsWithIds.put(R.id.tv_guide, 5);
        sViewsWithIds.put(R.id.iv_guide, 6);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public FragmentAddDeivceGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 for the root and slots 1 to 6 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentAddDeivceGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (CheckBox) bindings[2]
            , (AppCompatButton) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's mapping tag is no longer needed once mapBindings has placed the root in slot
        // 0.
        this.mboundView0.setTag(null);
        // Lets a binding lookup on the root view find this object.
        setRootTag(root);
        // Starts the first pass, which has nothing to bind but leaves the flags cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the layout has no expressions to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
