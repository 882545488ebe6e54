/*
 * Abstract binding for the law info layout: eight final view fields plus a mutable viewModel field
 * of type LawInfoViewModel, whose setter the implementing class supplies. The constructor sets the
 * views once, while the model can be replaced at any time through setViewModel, or through
 * setVariable by variable id in the subclass. The bind overloads attach an inflated view by layout
 * id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;
import com.zalnolio.mine.presentation.page.lawinfo.LawInfoViewModel;

/**
 * View references for the law info page plus a LawInfoViewModel variable. Unlike the other
 * layouts, the root itself is exposed as lawInfoContent.
 */
public abstract class FragmentLawInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final ConstraintLayout experiencePlanLayout;

  @NonNull
  public final ConstraintLayout lawInfoContent;

  @NonNull
  public final AppCompatTextView privacyPolicyText;

  @NonNull
  public final AppCompatTextView serviceAgreementText;

  @NonNull
  public final AppCompatTextView userExperiencePlanText;

  @NonNull
  public final AppCompatTextView userExperiencePlanTipsText;

  @NonNull
  public final AppCompatTextView withdrawConsentText;

  /**
   * Not final and left null until setViewModel is called.
   */
  public LawInfoViewModel viewModel;

  /**
   * Parameter order must follow the implementation's argument list, which passes slot 6 first and
   * slot 0, the root, as the third argument lawInfoContent.
   */
  public FragmentLawInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox agreementCheckBox, ConstraintLayout experiencePlanLayout,
      ConstraintLayout lawInfoContent, AppCompatTextView privacyPolicyText,
      AppCompatTextView serviceAgreementText, AppCompatTextView userExperiencePlanText,
      AppCompatTextView userExperiencePlanTipsText, AppCompatTextView withdrawConsentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
    this.experiencePlanLayout = experiencePlanLayout;
    this.lawInfoContent = lawInfoContent;
    this.privacyPolicyText = privacyPolicyText;
    this.serviceAgreementText = serviceAgreementText;
    this.userExperiencePlanText = userExperiencePlanText;
    this.userExperiencePlanTipsText = userExperiencePlanTipsText;
    this.withdrawConsentText = withdrawConsentText;
  }

  /**
   * Abstract, so the subclass decides how the model is stored; null is accepted and simply clears
   * the field there.
   */
  public abstract void setViewModel(@Nullable LawInfoViewModel viewModel);

  public static FragmentLawInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLawInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLawInfoBinding)bind(component, view, R.layout.fragment_law_info);
  }
}
