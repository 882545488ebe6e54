/*
 * Collects typed references to the eight views of the phone invitation layout. Among them are a
 * RegexEditText (etPhone), two LinearLayouts (llCodeSelect and llBottom), a ConstraintLayout, an
 * image view and three text views. The constructor only stores the views it receives in final
 * fields. The bind overloads attach an already inflated view by this layout's id, with the default
 * component when none is given.
 */
package com.zalnolio.share.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.R;
import com.zalnolio.ui.widget.RegexEditText;

public abstract class FragmentPhoneInvitationBinding extends ViewDataBinding {
  public final ConstraintLayout clLoginPhone;

  public final RegexEditText etPhone;

  public final AppCompatImageView ivCloseChoose;

  public final LinearLayout llBottom;

  public final LinearLayout llCodeSelect;

  public final AppCompatTextView tvCodeChoose;

  public final AppCompatTextView tvInputTips;

  public final AppCompatTextView tvRebind;

  /**
   * The eight view arguments follow the field order, not the slot order of the layout's id map, so
   * a subclass must pass each view in its matching position.
   */
  public FragmentPhoneInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLoginPhone, RegexEditText etPhone,
      AppCompatImageView ivCloseChoose, LinearLayout llBottom, LinearLayout llCodeSelect,
      AppCompatTextView tvCodeChoose, AppCompatTextView tvInputTips, AppCompatTextView tvRebind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLoginPhone = clLoginPhone;
    this.etPhone = etPhone;
    this.ivCloseChoose = ivCloseChoose;
    this.llBottom = llBottom;
    this.llCodeSelect = llCodeSelect;
    this.tvCodeChoose = tvCodeChoose;
    this.tvInputTips = tvInputTips;
    this.tvRebind = tvRebind;
  }

  public static FragmentPhoneInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from fragment_phone_invitation.
   */
  public static FragmentPhoneInvitationBinding bind(@NonNull View view, Object component) {
    return (FragmentPhoneInvitationBinding)bind(component, view, R.layout.fragment_phone_invitation);
  }
}
