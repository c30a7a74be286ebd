package composehelpers

/**
 * The list helper of [app.layout.ComposeNodeHelper], under the name these callers import.
 */
object ComposeNodeHelper {

    /** The element [n] places from the end: 1 is the last. Throws on a list shorter than n. */
    @JvmStatic
    fun fromEnd(n: Int, list: List<*>): Any? = app.layout.ComposeNodeHelper.fromEnd(n, list)
}
