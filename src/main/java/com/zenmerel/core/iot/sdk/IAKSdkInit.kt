/*
 * Declares one initialization hook that receives an Android context and a nullable configuration.
 */
package com.zenmerel.core.iot.sdk

import android.content.Context
import com.zenmerel.core.iot.model.AKSdkConfig
import java.io.IOException

interface IAKSdkInit {
    /**
     * Callers must catch or propagate both of these checked exceptions.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun onInit(context: Context, config: AKSdkConfig?)
}
