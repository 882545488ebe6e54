package com.zalnolio.mine.presentation

import org.koin.dsl.module

/**
 * Koin module with no definitions; the pages create their view models through BaseMviFragment.
 */
val presentationModule = module {
}
