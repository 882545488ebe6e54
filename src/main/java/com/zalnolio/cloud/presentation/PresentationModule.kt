/*
 * Exposes the cloud presentation layer's Koin module, built with the module DSL.
 */
package com.zalnolio.cloud.presentation

import org.koin.core.module.Module
import org.koin.dsl.module

val presentationModule: Module = module {
}
