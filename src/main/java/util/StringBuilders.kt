package util

/**
 * StringBuilder helpers.
 */
object StringBuilders {
    /** Appends [value] and then [suffix] to [builder] and returns the built string. */
    @JvmStatic
    fun appendAndBuild(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
