/*
 * Declares the data-layer Koin module, which registers no definitions.
 */
package com.zalnolio.account.data

import org.koin.dsl.module

val dataModule = module {
}
