package transitions

/**
 * Offset of a vertical slide, from the sliding content's full height. [kind] 1: from (or to) just
 * above its place, the whole height up.
 */
class SlideOffsetFunction(val kind: Int) : (Int) -> Int
{
    override fun invoke(fullHeight: Int): Int = when (kind)
    {
        // Negative is up: content 300px tall starts or ends at -300.
        1 -> -fullHeight
        else -> throw IllegalArgumentException("Unknown slide offset kind: $kind")
    }
}
