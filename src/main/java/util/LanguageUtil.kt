package util

import com.zenmerel.core.constant.AKSdk
import java.util.Locale

/**
 * Language of the phone, as the SDK sends it to the cloud ("zh", "en", ...).
 */
object LanguageUtil {
    @JvmStatic
    fun getSystemLanguage(): String {
        val language = Locale.getDefault().language
        return if (language.isNullOrEmpty()) AKSdk.LANGUAGE else language
    }
}
