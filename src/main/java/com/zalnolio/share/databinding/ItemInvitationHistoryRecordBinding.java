/*
 * Abstract holder for one invitation-history row: the root layout, a device icon, and three texts
 * for device name, sender and state. Each field is assigned once by the constructor. The bind
 * methods resolve the generated subclass for this row layout.
 */
package com.zalnolio.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInvitationHistoryRecordBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView deviceIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deviceNameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareFromUserText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stateText;
    /**
     * Unlike the fragment bindings, the root layout is itself one of the typed fields here. The
     * three AppCompatTextView arguments rely on their order alone.
     */
    public ItemInvitationHistoryRecordBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView deviceIcon
        , androidx.appcompat.widget.AppCompatTextView deviceNameText
        , androidx.appcompat.widget.AppCompatTextView shareFromUserText
        , androidx.appcompat.widget.AppCompatTextView stateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.deviceIcon = deviceIcon;
        this.deviceNameText = deviceNameText;
        this.shareFromUserText = shareFromUserText;
        this.stateText = stateText;
    }

    /**
     * The library chooses the concrete class from the layout id; this method only casts the
     * result.
     */
    public static ItemInvitationHistoryRecordBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemInvitationHistoryRecordBinding)bind(component, view, com.zalnolio.share.R.layout.item_invitation_history_record);
    }
    @NonNull
    public static ItemInvitationHistoryRecordBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
