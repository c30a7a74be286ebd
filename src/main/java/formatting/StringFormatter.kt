package formatting

/**
 * Small string builders for keys and log lines.
 */
object StringFormatter
{
    /** [prefix] followed by [value], e.g. a page key "next_12345". */
    @JvmStatic
    fun format(value: Any?, prefix: String): String = prefix + value

    /** [value] between [prefix] and [suffix]. */
    @JvmStatic
    fun surround(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
