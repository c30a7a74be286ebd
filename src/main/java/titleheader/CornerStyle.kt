package titleheader

/**
 * The corner styles of a dynamic title header's bar, as its cornerStyle holds them.
 */
object CornerStyle {
    /** Rounded top corners, filled once the header collapses. */
    const val ROUNDED_TOP = 0

    /** Square corners, bordered once the header collapses. */
    const val RECTANGLE = 1
}
