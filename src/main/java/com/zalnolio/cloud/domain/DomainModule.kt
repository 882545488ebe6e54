/*
 * Declares a Koin module with no definitions, so it provides nothing.
 */
package com.zalnolio.cloud.domain

import org.koin.dsl.module

val domainModule = module {

}
