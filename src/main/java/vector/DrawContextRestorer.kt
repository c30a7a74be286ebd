package vector

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

/**
 * Undoes a transformed draw: restores the canvas state saved before it and puts back the draw
 * size it started with.
 */
internal object DrawContextRestorer {
    fun restore(drawContext: DrawContext, size: Size) {
        // Pops one saved canvas state, so each call needs exactly one earlier save.
        drawContext.canvas.restore()
        drawContext.size = size
    }
}
