/*
 * Function object that writes the given float into a PathComponent's trimPathEnd property.
 */
package vector

import androidx.compose.ui.graphics.vector.PathComponent

internal object SetTrimPathEnd : Function2<PathComponent, Float, Unit> {
    override fun invoke(p1: PathComponent, p2: Float) {
        p1.trimPathEnd = p2
    }
}
