/*
 * Registers the device repository implementation as a single Koin instance.
 */
package com.zalnolio.device.data

import com.zalnolio.device.data.repository.DeviceRepositoryImpl
import org.koin.dsl.module

val dataModule = module {
    single { DeviceRepositoryImpl() }
}
