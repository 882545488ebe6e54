/*
 * Abstract holder for the share-operate layout: a recent-contacts list, two labels and an
 * empty-state text. The fields are set once in the constructor. The static bind methods return the
 * generated subclass that matches this layout id.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentShareOperateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecentContacts;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneInvitationText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView recentContactsText;
    /**
     * Views arrive by position. The three AppCompatTextView arguments share a type, so passing
     * them in the wrong order would still compile and cast.
     */
    public FragmentShareOperateBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvRecentContacts
        , androidx.appcompat.widget.AppCompatTextView emptyText
        , androidx.appcompat.widget.AppCompatTextView phoneInvitationText
        , androidx.appcompat.widget.AppCompatTextView recentContactsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvRecentContacts = rvRecentContacts;
        this.emptyText = emptyText;
        this.phoneInvitationText = phoneInvitationText;
        this.recentContactsText = recentContactsText;
    }

    /**
     * Casts the library's result to this type; the layout id decides which concrete class is
     * created.
     */
    public static FragmentShareOperateBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentShareOperateBinding)bind(component, view, com.zalnolio.share.R.layout.fragment_share_operate);
    }
    @NonNull
    public static FragmentShareOperateBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
