package app.compose

/**
 * Formats an unsigned int followed by a `U` suffix, e.g. `42U`.
 */
object UIntStringConverter : (UInt) -> String {
    /**
     * Uses UInt's unsigned decimal form, so 4294967295U rather than -1.
     */
    override fun invoke(value: UInt): String {
        return value.toString() + "U"
    }
}
