/*
 * Declares an empty Koin module for the share domain layer.
 */
package com.zalnolio.share.domain

import org.koin.dsl.module

val domainModule = module {
}
