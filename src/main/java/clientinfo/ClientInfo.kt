package clientinfo

import android.os.Build
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.utils.AppUtil

/**
 * The client facts ProblemFeedbackFragment sends with a feedback: the app's version name and the
 * phone's model.
 */
object ClientInfo {
    fun getAppVersion(): String = AppUtil.getVersionName(GlobalApp.getAppContext())

    fun getPhoneType(): String = Build.MODEL
}
