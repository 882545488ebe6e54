package com.zalnolio.mine.domain

import org.koin.dsl.module

/**
 * Koin module with no definitions; the repositories are registered by dataModule.
 */
val domainModule = module {
}
