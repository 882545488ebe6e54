package com.zalnolio.account.domain

import org.koin.dsl.module

/**
 * Koin module for the account domain layer; it declares no definitions.
 */
val domainModule = module {

    // business logic dependencies
}
