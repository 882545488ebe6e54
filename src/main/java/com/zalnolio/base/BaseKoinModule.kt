package com.zalnolio.base

import com.zalnolio.base.presentation.nav.NavManager
import org.koin.dsl.module

/** base 模块，用来存放 base 文件夹下面的依赖 */

val baseModule = module {
    // Koin builds one NavManager on first request and reuses it everywhere.
    single { NavManager() }
}
