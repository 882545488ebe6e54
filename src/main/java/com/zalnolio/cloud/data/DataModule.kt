/*
 * Registers one shared CloudRepositoryImpl instance with Koin for the whole app.
 */
package com.zalnolio.cloud.data

import com.zalnolio.cloud.data.repository.CloudRepositoryImpl

import org.koin.core.module.Module
import org.koin.dsl.module

val dataModule: Module = module {
    single{ CloudRepositoryImpl() }
}
