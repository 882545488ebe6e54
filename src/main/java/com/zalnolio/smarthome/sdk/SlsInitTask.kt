/*
 * Starts SLS logging and event statistics in one run call, in a fixed order: the SLS client first,
 * then event reporting that uses SLSStatisticsReportImpl, then buried-point collection.
 */
package com.zalnolio.smarthome.sdk

import android.app.Application
import com.zalnolio.base.bean.SlsLogConfig
import com.zalnolio.base.ext.getAppVersionName
import com.zalnolio.smarthome.presentation.SLSStatisticsReportImpl
import com.zenmerel.log.utils.Utils
import com.zenmerel.security.utils.AKSecurityUtil
import com.zenmerel.statistics.AKStatistics
import com.zenmerel.statistics.config.CommonConfig

internal class SlsInitTask(
    private val slsConfig: SlsLogConfig,
    private val application: Application,
    private val isDebuggable: Boolean,
    private val region: SLSStatisticsReportImpl.ServerRegion
) {
    // The second config value is stored encrypted and is decrypted before SLS is initialised.
    fun run(): SlsLogConfig {
        // If any of k, s, e, p or l is null, the !! operators make run throw before initSLS is
        // called.
        SLSStatisticsReportImpl.initSLS(
            application,
            isDebuggable,
            region,
            slsConfig.k!!,
            String(
                AKSecurityUtil.akSecurityAESDecrypt(slsConfig.s!!, application),
                Charsets.UTF_8
            ),
            slsConfig.e!!,
            slsConfig.p!!,
            slsConfig.l!!
        )
        // Event reporting is configured after initSLS and tags events with the device id, the
        // region value and the app version name.
        AKStatistics.initEventReport(
            CommonConfig(Utils.deviceIdInner, region.value, application.getAppVersionName()),
            SLSStatisticsReportImpl
        )
        AKStatistics.initAndStartBuried(application)
        // Returns the same config object it was given.
        return slsConfig
    }
}
