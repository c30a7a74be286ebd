/*
 * True when a point lies outside the rectangle; points on an edge count as inside, and a null
 * point gives false.
 */
package ui.popup.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntRect

object OutsideRectCheck : (Offset?, IntRect) -> Boolean {

    override fun invoke(offset: Offset?, rect: IntRect): Boolean =
        offset != null && (offset.x < rect.left || offset.x > rect.right || offset.y < rect.top || offset.y > rect.bottom)
}
