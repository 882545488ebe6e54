/*
 * Sends navigation requests to the one registered listener. A later setOnNavEvent replaces the
 * earlier listener, and calls made before any is set are silently dropped.
 */
package com.zalnolio.base.presentation.nav

import androidx.navigation.NavDirections

class NavManager {
    private var navEventListener: ((NavDirections) -> Unit)? = null
    fun navigate(navDirections: NavDirections) {
        navEventListener?.invoke(navDirections)
    }

    fun setOnNavEvent(navEventListener: (NavDirections) -> Unit) {
        this.navEventListener = navEventListener
    }
}
