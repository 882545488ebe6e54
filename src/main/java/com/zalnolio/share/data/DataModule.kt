/*
 * Registers ShareRepositoryImpl as a Koin single, so all injections share one instance.
 */
package com.zalnolio.share.data

import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val dataModule: Module =
    module {
        single { ShareRepositoryImpl() }
    }
