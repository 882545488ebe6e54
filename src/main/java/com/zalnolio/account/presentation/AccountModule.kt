/*
 * Declares an empty Koin module for the account presentation layer.
 */
package com.zalnolio.account.presentation

import org.koin.dsl.module

val accountModule = module {
}
