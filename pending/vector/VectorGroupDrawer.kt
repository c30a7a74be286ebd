/*
 * Draws a VectorComponent's root group scaled by the component's root scale factors, then restores
 * the draw context.
 */
package vector

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.VectorComponent

internal class VectorGroupDrawer(private val component: VectorComponent) :
    Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val root = component.root
        val vpW = component.rootScaleX
        val vpH = component.rootScaleY
        val scaleMatrix = Offset.Zero
        val drawContext = drawScope.drawContext
        val oldSize = drawContext.size
        // The size read above is handed to DrawContextRestorer in the finally block, so it runs
        // even when root.draw throws.
        drawContext.canvas.save()
        try {
            // Scaling pivots on the top-left origin, so with scales 2 and 3 a root point at (10,
            // 4) lands at (20, 12).
            drawContext.transform.scale(vpW, vpH, scaleMatrix)
            root.draw(drawScope)
        } finally {
            DrawContextRestorer.restore(drawContext, oldSize)
        }
    }
}
