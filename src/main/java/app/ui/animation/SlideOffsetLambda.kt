package app.ui.animation

/**
 * Offset of a vertical slide from the full height: kind 1 slides up (minus the height), the
 * others slide down (the height).
 */
class SlideOffsetLambda(val kind: Int) : (Int) -> Int {
    override fun invoke(height: Int): Int = when (kind) {
        // For a height of 200, kind 1 gives -200 and the others give 200.
        1 -> -height
        else -> height
    }
}
