/*
 * Registers the two repository implementations as Koin singletons, each created lazily once per
 * Koin container on first request.
 */
package com.zalnolio.mine.data

import com.zalnolio.mine.data.repository.DeviceUpdateRepositoryImpl
import com.zalnolio.mine.data.repository.HelpAndFeedbackRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val dataModule: Module = module {
    single { DeviceUpdateRepositoryImpl() }
    single { HelpAndFeedbackRepositoryImpl() }
}
