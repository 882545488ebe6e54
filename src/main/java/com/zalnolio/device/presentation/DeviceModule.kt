/*
 * Declares a Koin module for the presentation layer that registers no definitions.
 */
package com.zalnolio.device.presentation

import org.koin.dsl.module

val presentationModule = module {
}
