/*
 * A splash screen that reads a stored consent flag and either opens the main activity at once or
 * first shows a bottom dialog linking the service agreement and the privacy policy. onCreate reads
 * the flag on an IO coroutine, then builds the dialog on the main dispatcher, where
 * matcherSearchTitle attaches a clickable span to each link title in the message. Accepting stores
 * the flag, initialises third-party code through the application and calls jump. Declining closes
 * the splash. jump forwards the push extra that onCreate saved into pushMsg.
 */
package com.zalnolio.smarthome.presentation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.PreferencesKeys
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.res.R.color
import com.zalnolio.smarthome.R
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.utils.TitleBarUtil
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {
    companion object {
        const val TAG = "SplashUI"
    }

    /**
     * Holds the "ali_push_info" extra from the launching intent so jump can pass it on to the main
     * activity. It is null when the extra is absent.
     */
    private var pushMsg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A launcher tap while the app already has a task would otherwise put a second splash on
        // top. Finishing here lets the existing task come forward. The rest of onCreate still
        // runs, but the isFinishing check below keeps it from jumping again.
        if (!isTaskRoot) {
            AKLogUtil.akLogI("SplashActivity", "isTaskRoot====${!isTaskRoot}")
            val action = intent.action
            // Only a launcher-category ACTION_MAIN intent finishes a non-root splash. A non-root
            // splash started by any other intent carries on normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                if (action == Intent.ACTION_MAIN) {
                    finish()
                }
            }
        }

        super.onCreate(savedInstanceState)
        TitleBarUtil.hideStatusBar(this)
        setContentView(R.layout.activity_splash)
        AKLogUtil.akLogI("SplashActivity","onCreate")

        // This is read before the coroutine starts, so both paths to jump already see the value.
        pushMsg = intent.getStringExtra("ali_push_info")

        // Jump on directly once the privacy terms were accepted, otherwise ask for them first
        if (!isFinishing) {
            AKGlobalCoroutine.runOnIO {
                // Only the first emission of the DataStore flow is taken. A missing key maps to
                // false through the == true comparison, so a fresh install gets the dialog.
                val isShow = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
                    .data
                    .map { it[PreferencesKeys.booleanKey("key_show_app_privacy")] == true }
                    .first()
                    AKLogUtil.akLogI(TAG,"isShow====$isShow")
                if (isShow) {
                    jump()
                } else {
                    // This is kept for the dialog's constructor and for the negative button, which
                    // closes the activity.
                    val activity = this
                    withContext(Dispatchers.Main) {
                        val appPrivacy = GlobalApp.getString(string.imi_privacy_policy)
                        val appLicense = GlobalApp.getString(string.imi_service_agreement)
                        // Both spans draw their title underlined in main_color. They differ only
                        // in which document page they open with the activity as context.
                        val license: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                ExperiencePrivacyUtils.startLicenseActivity(
                                    this@SplashActivity,
                                    GlobalApp.getString(string.imi_service_agreement)
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = GlobalApp.getColor(color.main_color)
                                ds.isUnderlineText = true
                            }
                        }
                        val privacy: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                ExperiencePrivacyUtils.startPrivacyActivity(
                                    this@SplashActivity,
                                    GlobalApp.getString(string.imi_privacy_policy)
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = GlobalApp.getColor(color.main_color)
                                ds.isUnderlineText = true
                            }
                        }
                        // trimIndent drops the blank first and last lines and the common indent,
                        // leaving the explanation followed by line breaks. The read-and-allow
                        // text, the agreement title, the "and" text and the policy title are then
                        // appended.
                        val str= """ 
             ${GlobalApp.getString(string.imi_privacy_policy_explain)}
             
             
             """.trimIndent() +
                        GlobalApp.getString(string.imi_please_read_adn_allow) + appLicense + GlobalApp.getString(
                            string.imi_global_and
                        ) + appPrivacy
                        val spannableString = SpannableString(
                            str
                        )
                        matcherSearchTitle(spannableString, privacy, appPrivacy)
                        matcherSearchTitle(spannableString, license, appLicense)
                        // This runs on the main dispatcher because the dialog and its spans are
                        // built and shown from UI code.
                        val bottomCommonTextDialog = BottomCommonTextDialog(activity)
                        bottomCommonTextDialog.setBottomTitle(
                            string.imi_privacy_policy_hint
                        )
                        bottomCommonTextDialog.setMessage(spannableString)
                        bottomCommonTextDialog.setNegativeText(
                            string.imi_exit
                        )
                        bottomCommonTextDialog.setPositiveText(
                            string.imi_agreement_dialog_positive_text
                        )
                        bottomCommonTextDialog.setClickListener(object :
                            BottomCommonTextDialog.IBottomClickListener {
                            override fun onPositiveClick() {
                                super.onPositiveClick()
                                // The flag is stored before leaving, so the next launch takes the
                                // direct path. On that direct path, initThirdPart is not called
                                // from this activity.
                                AKDataStoreUtil.saveData("key_show_app_privacy", true)
                                val app = application as ArgusApplication
                                app.initThirdPart()
                                jump()
                            }

                            override fun onNegativeClick() {
                                super.onNegativeClick()
                                activity.finish()
                            }

                        })
                        // With both outside taps and back presses disabled, the dialog can only
                        // close through its positive or negative button.
                        bottomCommonTextDialog.setCanceledOnTouchOutside(false)
                        bottomCommonTextDialog.setCancelable(false)
                        bottomCommonTextDialog.show()
                    }


                }

            }
        }
    }

    /**
     * 设置高亮色
     */
    fun matcherSearchTitle(
        spannableString: SpannableString, clickableSpan: ClickableSpan,
        keyword: String?
    ) {
        // A null keyword leaves the matcher null, so the loop never runs. Otherwise the keyword is
        // compiled as a regular expression and searched in the message text.
        val matcher = keyword?.let { Pattern.compile(it).matcher(spannableString) }
        while (matcher != null && matcher.find()) {
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a match is not added
            // to the span.
            spannableString.setSpan(
                clickableSpan,
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun jump() {
        val intent = Intent(this, ArgusMainActivity::class.java)
        // An empty push string is treated the same as a missing one, so no extra is put on the
        // intent.
        if(!pushMsg.isNullOrEmpty()){
            intent.putExtra("ali_push_info", pushMsg)
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing back in the main activity
        // does not return here.
        finish()
    }
}
