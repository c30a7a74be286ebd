package util

/**
 * Key and label builders.
 */
object StringFormatter {
    /** [prefix] followed by [value]; the value comes first in the call, e.g. ("7", "next_") gives "next_7". */
    @JvmStatic
    fun withPrefix(value: Any?, prefix: String): String = prefix + value
}
