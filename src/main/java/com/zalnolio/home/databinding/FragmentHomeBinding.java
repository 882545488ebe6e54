package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnolio.home.R;
import com.zalnolio.home.presentation.page.home.HomeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p>
 * Base class for layout fragment_home.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * The twelve view fields are assigned once in the constructor. rootLayout is the layout root
     * itself.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout clFunction;
    @NonNull
    public final AppCompatImageView ivAddFunction;
    @NonNull
    public final AppCompatImageView ivAddRoom;
    @NonNull
    public final AppCompatImageView ivRight;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ConstraintLayout rlTab;
    @NonNull
    public final ConstraintLayout rlTitleBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final ViewPager2 vpRecommend;
    // Variables
    public HomeViewModel viewModel;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount, @NonNull AppBarLayout appBarLayout,
            @NonNull ConstraintLayout clFunction, @NonNull AppCompatImageView ivAddFunction, @NonNull AppCompatImageView ivAddRoom,
            @NonNull AppCompatImageView ivRight, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout rlTab,
            @NonNull ConstraintLayout rlTitleBar, @NonNull ConstraintLayout rootLayout, @NonNull TabLayout tabLayout,
            @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 vpRecommend) {
        // The superclass must be constructed before any view field is assigned. The implementation
        // passes zero observed fields.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clFunction = clFunction;
        this.ivAddFunction = ivAddFunction;
        this.ivAddRoom = ivAddRoom;
        this.ivRight = ivRight;
        this.refreshLayout = refreshLayout;
        this.rlTab = rlTab;
        this.rlTitleBar = rlTitleBar;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.vpRecommend = vpRecommend;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentHomeBinding.
     */
    @NonNull
    public static FragmentHomeBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast succeeds only when the root came from fragment_home.
        return (FragmentHomeBinding) bind(bindingComponent, root, R.layout.fragment_home);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentHomeBinding.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View root) {
        // The bound result depends on DataBindingUtil's shared default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * setVariable calls this when it receives the home view model id.
     */
    public abstract void setViewModel(@Nullable HomeViewModel vm);

}
