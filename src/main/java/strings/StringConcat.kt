package strings

/**
 * Joins message pieces into one string.
 */
object StringConcat
{
    /** Each part's string form, in order, with nothing between them. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString(separator = "")
}
