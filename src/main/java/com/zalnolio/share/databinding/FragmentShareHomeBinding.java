/*
 * Abstract holder for the five views of the share home screen's title bar and paging area, each
 * set once in the constructor and final afterward. Callers get an instance through bind, which
 * resolves the concrete subclass from the layout id. That subclass decides which inflated view
 * goes to which constructor argument.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentShareHomeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTitleBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivRight;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * The view arguments are matched by position. ivBack and ivRight share a type, so swapping
     * them would still pass every cast and bind the wrong icon.
     */
    public FragmentShareHomeBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clTitleBar
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , androidx.appcompat.widget.AppCompatImageView ivRight
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTitleBar = clTitleBar;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Passes the layout id to the data binding library, which picks the generated class registered
     * for that layout; the result is then cast to this type.
     */
    public static FragmentShareHomeBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentShareHomeBinding)bind(component, view, com.zalnolio.share.R.layout.fragment_share_home);
    }
    @NonNull
    public static FragmentShareHomeBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
