/*
 * Declares an empty Koin module for the share presentation layer.
 */
package com.zalnolio.share.presentation

import org.koin.dsl.module

val presentationModule = module {
}
