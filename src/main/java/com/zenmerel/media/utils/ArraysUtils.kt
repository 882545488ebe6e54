/*
 * Converts a Set of unknown element type into a typed CopyOnWriteArraySet, or returns null when
 * the input is not a Set.
 */
package com.zenmerel.media.utils

import java.util.concurrent.CopyOnWriteArraySet

object ArraysUtils {
    /**
     * @param obj Any
     * @param clazz Class<T>
     */
    @JvmStatic
    fun <T> castConcurrentHashSet(obj: Any?, clazz: Class<T>): Set<T>? {
        val newConcurrentSet = CopyOnWriteArraySet<T>()
        if (obj is Set<*>) {
            for (item in obj) {
                // cast throws on items of another type, and null items are dropped.
                clazz.cast(item)?.let {
                    newConcurrentSet.add(it)
                }
            }
            return newConcurrentSet
        }
        return null
    }
}
