package keys

/**
 * The app key handed to the SDK at start. The real key is not part of the sources, so this holds
 * the same kind of placeholder the other vendor keys in the app use.
 */
object AppKeys {
    private const val APP_KEY = "YOUR_APP_KEY"

    @JvmStatic
    fun appKey(): String = APP_KEY
}
