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
import androidx.viewpager2.widget.ViewPager2;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.home.HomeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.zalnolio.smarthome.BR;

/**
 * <p>
 * Implementation of layout fragment_home.
 * </p>
 *
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The eleven ids use slots 1 to 11, and slot 0 is the root. Every cast in the constructor
     * depends on these numbers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.cl_function, 3);
        sViewsWithIds.put(R.id.iv_add_function, 4);
        sViewsWithIds.put(R.id.rl_tab, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.iv_add_room, 7);
        sViewsWithIds.put(R.id.vp_recommend, 8);
        sViewsWithIds.put(R.id.rl_title_bar, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_right, 11);
    }

    /**
     * Starts nonzero, so a new binding reports pending bindings until executeBindings clears the
     * flags.
     */
    public long mDirtyFlags = -1L;

    /**
     * <p>Called when an observed field changes. This layout observes no fields.</p>
     *
     * @param var     The local field id.
     * @param obj     The observed object.
     * @param fieldId The BR field id.
     * @return false, nothing needs to be invalidated.
     */
    @Override
    public boolean onFieldChange(int var, @Nullable Object obj, int fieldId) {
        return false;
    }

    /**
     * <p>Called to execute all the bindings in this class</p>
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound by expression, so the pass only zeroes the flags.
            mDirtyFlags = 0;
        }

    }

    /**
     * <p>Called to invalidate all views bound to the variables in this binding.</p>
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock first so the rebind requested afterwards finds it
            // nonzero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * <p>Called to determine if the binding has any pending rebinds.</p>
     *
     * @return true if the binding has a pending rebind. Otherwise false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag is the only condition for pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * <p>Called to set a bound variable value in the binding for the given variable id.</p>
     *
     * @param variableId The BR id of the variable set.
     * @param obj      The new variable value.
     * @return true if the variable identifier was found in this binding, false if not found.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean result;
        // Only the home view model id is accepted, and other ids return false.
        if (BR.homeViewModel == variableId) {
            // A value of the wrong type throws ClassCastException. Null clears the field.
            setViewModel((HomeViewModel) obj);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * <p>
     * Constructor for the FragmentHomeBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root The root view of the layout for Fragment.
     */
    public FragmentHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 is the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));

    }

    /**
     * <p>
     * Constructor for the FragmentHomeBinding object.
     * </p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param view The root view of the layout for Fragment.
     * @param bindings The set of views that may be bound for Fragment.
     */
    public FragmentHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Slot 0 is passed as rootLayout, so this layout keeps no separate root field. The
        // arguments follow the parameter order, for example slot 11 for ivRight and slot 1 for
        // refreshLayout.
        super(bindingComponent, view, 0
            , (AppBarLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[11]
            , (SmartRefreshLayout) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (TabLayout) bindings[6]
            , (AppCompatTextView) bindings[10]
            , (ViewPager2) bindings[8]
        );
        // rootLayout is only assigned by the superclass constructor, so this line must come after
        // it. The mapping tag is cleared, then setRootTag attaches this binding to the root.
        rootLayout.setTag(null);
        setRootTag(view);
        // Requests the initial rebind pass.
        invalidateAll();
    }

    /**
     * <p>
     * Setter for variable HomeViewModel viewModel.
     * </p>
     *
     * @param vm the HomeViewModel object for variable viewModel.
     */
    @Override
    public void setViewModel(@Nullable HomeViewModel vm) {
        // This only keeps the reference. No view here reads it, so no rebind follows.
        this.viewModel = vm;
    }
}
