/*
 * View binding for one row of a device's shared-friends list. bind looks up four required children
 * under the row's root, and the constructor stores them alongside the root. The class keeps no
 * dirty state and no variables. Any change to text or images is made by callers through the public
 * fields, and getRoot hands back the row view.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnolio.share.R;

public final class ItemDeviceDetailShareFriendListBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivUserIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cancelShareText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMobile;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUserName;
    public ItemDeviceDetailShareFriendListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout container
        , @NonNull androidx.appcompat.widget.AppCompatImageView ivUserIcon
        , @NonNull androidx.appcompat.widget.AppCompatTextView cancelShareText
        , @NonNull androidx.appcompat.widget.AppCompatTextView tvMobile
        , @NonNull androidx.appcompat.widget.AppCompatTextView tvUserName
    ) {
        this.rootView = rootView;
        this.container = container;
        this.ivUserIcon = ivUserIcon;
        this.cancelShareText = cancelShareText;
        this.tvMobile = tvMobile;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceDetailShareFriendListBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block. Each failed lookup breaks out while id still holds the id just
        // searched, so the exception names the first view that is missing. For example, if
        // tv_mobile is absent, the message uses R.id.tv_mobile and tv_user_name is never looked
        // up.
        missingId: {
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // before any child lookup.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            id = R.id.iv_user_icon;
            androidx.appcompat.widget.AppCompatImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon == null) {
                break missingId;
            }
            id = R.id.tv_cancel_share;
            androidx.appcompat.widget.AppCompatTextView cancelShareText = ViewBindings.findChildViewById(rootView, id);
            if (cancelShareText == null) {
                break missingId;
            }
            id = R.id.tv_mobile;
            androidx.appcompat.widget.AppCompatTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }
            id = R.id.tv_user_name;
            androidx.appcompat.widget.AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            // Reached only when all four lookups returned non-null views.
            return new ItemDeviceDetailShareFriendListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, container, ivUserIcon,
                    cancelShareText, tvMobile, tvUserName);
        }
        // Turns the numeric id into its full resource name, so the message identifies the view in
        // readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
