/*
 * Binds a title bar layout with a FrameLayout root, four image views and three text views, all of
 * them required. bind looks each child up by id in a fixed order, reassigning a single id variable
 * before every lookup. It leaves the labelled block at the first miss, so the exception names
 * exactly that view. The root is reused as the container field rather than looked up, and success
 * returns the binding with every field populated.
 */
package com.zalnolio.base.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.base.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor.
 */
public final class TitleBarBgWhiteBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivRedPoint;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView tvLeft;

    @NonNull
    public final AppCompatTextView tvRight;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Arguments must follow the declared field order: ivBack through ivShare, then container, then
     * the three text views.
     */
    public TitleBarBgWhiteBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivRedPoint, @NonNull AppCompatImageView ivRight,
            @NonNull AppCompatImageView ivShare, @NonNull FrameLayout container,
            @NonNull AppCompatTextView tvLeft, @NonNull AppCompatTextView tvRight,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRedPoint = ivRedPoint;
        this.ivRight = ivRight;
        this.ivShare = ivShare;
        this.container = container;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is iv_back, iv_red_point, iv_right, iv_share, tv_left, tv_right, tv_title. For
     * example, if both iv_right and tv_title are missing, only iv_right is reported, because the
     * block exits at the first null.
     */
    @NonNull
    public static TitleBarBgWhiteBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_red_point;
            AppCompatImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            // The container is the root cast to FrameLayout and taken between the image and text
            // lookups. It uses no id, so it never changes which view the error names.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.tv_left;
            AppCompatTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new TitleBarBgWhiteBinding((FrameLayout) rootView, ivBack, ivRedPoint, ivRight,
                    ivShare, container, tvLeft, tvRight, tvTitle);
        }
        // id still holds whichever lookup failed last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
