/*
 * Declares an empty Koin module, so it registers no domain bindings.
 */
package com.zalnolio.home.domain

import org.koin.dsl.module

val domainModule = module {
}
