package com.zalnolio.base.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigates by [directions] only when the current destination knows the action, so a repeated tap
 * (the first one has already left the page) or an action of another graph does nothing instead of
 * throwing.
 */
fun Fragment.navigateSafe(directions: NavDirections) {
    val navController = try {
        findNavController()
    } catch (e: IllegalStateException) {
        return
    }
    val destination = navController.currentDestination ?: return
    if (destination.getAction(directions.actionId) != null ||
        navController.graph.findNode(directions.actionId) != null
    ) {
        navController.navigate(directions)
    }
}
