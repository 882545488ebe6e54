/*
 * Shows the legal information page. Three entries each open a licence, privacy or experience-plan
 * screen with a title from string resources, and a fourth navigates to the consent withdrawal
 * page. A checkbox mirrors a boolean consent flag kept in DataStore under the signed-in user's
 * identity id. The flag is read once on an IO coroutine in initData and then set on the checkbox
 * on the main thread. Every later toggle writes back under the same key.
 */
package com.zalnolio.mine.presentation.page.lawinfo

import android.annotation.SuppressLint
import android.view.View
import androidx.datastore.preferences.core.PreferencesKeys
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentLawInfoBinding
import com.zalnolio.str.R.string
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map

class LawInfoFragment : BaseMviFragment<FragmentLawInfoBinding, LawInfoViewModel>
    (R.layout.fragment_law_info, LawInfoViewModel::class) {

    override fun getStatusOwnerView(): View {
        return b.lawInfoContent
    }

    override fun bindModel() {
        b.viewModel = vm
    }

    override fun registerEvent() {
    }

    override fun initData() {
        super.initData()
        AKGlobalCoroutine.runOnIO {
            // With no signed-in user or no identity id, nothing is read and the checkbox keeps its
            // layout default.
            AKAuth.userInfo?.identityId?.let { identityId ->
                // The consent flag is stored per user under the identity id
                val value = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
                    .data
                    .map {
                        // A user who has never saved a choice reads as unchecked, and first()
                        // takes a single snapshot, so later changes to the store do not reach the
                        // checkbox.
                        it[PreferencesKeys.booleanKey(identityId)] ?: false
                    }
                    .first()

                // Views may only be touched on the main thread, hence the switch back from IO.
                withContext(Dispatchers.Main) {
                    b.agreementCheckBox.isChecked = value ?: false
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        b.withdrawConsentText.setOnClickListener {
            navigationTo(R.id.action_LawInfoFragment_to_WithdrawConsentFragment)
        }
        b.serviceAgreementText.setOnClickListener {
            ExperiencePrivacyUtils.startLicenseActivity(
                BaseActivity.getMainActivity(this),
                GlobalApp.getString(string.imi_service_agreement)
            )
        }
        b.privacyPolicyText.setOnClickListener {
            ExperiencePrivacyUtils.startPrivacyActivity(
                BaseActivity.getMainActivity(this),
                GlobalApp.getString(string.imi_privacy_policy)
            )
        }
        b.experiencePlanLayout.setOnClickListener {
            ExperiencePrivacyUtils.starPlanActivity(
                BaseActivity.getMainActivity(this),
                GlobalApp.getString(string.imi_user_experience_plan)
            )
        }

        // Without an identity id, a toggle changes the checkbox but nothing is persisted.
        b.agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            AKAuth.userInfo?.identityId?.let { identityId ->
                AKDataStoreUtil.saveData(identityId, isChecked)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is set again each time this page returns to the
        // foreground.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_law_info)
    }
}
