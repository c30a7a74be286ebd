package text

/**
 * Log line builders, the same shapes as formatting.StringFormatter's.
 */
object StringFormatter
{
    /** [value] between [prefix] and [suffix], e.g. "[EVENT] Settings (SINGLE) Selected (2)". */
    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    /** [prefix] followed by [value]; the value comes first in the call. */
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value
}
