/*
 * Groups the device feature's presentation, domain and data Koin modules into one list for
 * loading.
 */
package com.zalnolio.device

import com.zalnolio.device.data.dataModule
import com.zalnolio.device.domain.domainModule
import com.zalnolio.device.presentation.presentationModule

val featureDeviceModules = listOf(presentationModule, domainModule, dataModule)
