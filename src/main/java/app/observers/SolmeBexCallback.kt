package app.observers

/**
 * A callback that observes a space's value as it changes.
 */
fun interface SolmeBexCallback {
    /**
     * Called with each new value, and null is a valid value.
     */
    fun invoke(value: Any?)
}
