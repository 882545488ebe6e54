@file:JvmName("PreferencesCallForms")

package androidx.datastore.preferences.core

/**
 * The app's code calls DataStore's key and factory functions by their Java names
 * (PreferencesKeys.stringKey, PreferencesFactory.createEmpty), which Kotlin cannot see. These two
 * values give those names to Kotlin callers and hand each call to the library function.
 */
val PreferencesKeys = PreferencesKeyForms

val PreferencesFactory = PreferencesFactoryForms

object PreferencesKeyForms {
    fun intKey(name: String) = intPreferencesKey(name)
    fun doubleKey(name: String) = doublePreferencesKey(name)
    fun stringKey(name: String) = stringPreferencesKey(name)
    fun booleanKey(name: String) = booleanPreferencesKey(name)
    fun floatKey(name: String) = floatPreferencesKey(name)
    fun longKey(name: String) = longPreferencesKey(name)
}

object PreferencesFactoryForms {
    fun createEmpty() = emptyPreferences()
}
