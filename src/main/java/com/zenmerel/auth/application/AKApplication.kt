/*
 * Android application entry that, at startup, stores itself as the context shared through
 * AKGlobalApp.
 */
package com.zenmerel.auth.application

import android.app.Application
import com.zenmerel.core.application.AKGlobalApp

class AKApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AKGlobalApp.context = this
    }

}
