/*
 * Passes each scroll delta through the suspend callback and adds the returned value to total,
 * which starts at zero.
 */
package app.lanrevan

internal class LanreVanAccumulator(val size: Int, val callback: suspend (Float) -> Float) {

    var total: Float = 0f

    suspend fun accumulate(scrollDelta: Float) {
        val overscrolled = callback(scrollDelta)
        total += overscrolled
    }
}
