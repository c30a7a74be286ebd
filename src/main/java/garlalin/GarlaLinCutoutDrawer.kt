/*
 * Draws one avatar of an overlapping stack. The content is first clipped to a circle inset by the
 * border width. Then the drawer either erases a circle where the neighbouring avatar overlaps this
 * one, or paints a filled circle behind the content. Sizes are converted from the style's dp
 * values to pixels on each call, and the scope's layout direction decides which side the cutout
 * falls on.
 */
package garlalin

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinStyle

class GarlaLinCutoutDrawer(
    val style: GarlaLinStyle,
    val isStart: Boolean,
    val drawCutout: Boolean,
    val fillColor: Color?
) : (ContentDrawScope) -> Unit {
    override fun invoke(contentScope: ContentDrawScope) {
        val avatarSizeInPx = with(contentScope) { style.size.diameter.toPx() }
        val borderSizeInPx = with(contentScope) { style.size.borderSize.toPx() }
        // This is the avatar plus a border on both sides. For example, a 40px diameter with a 2px
        // border gives 44px.
        val boundingSizeInPx = avatarSizeInPx + (borderSizeInPx * 2)

        val clipPath = Path().apply {
            addOval(
                Rect(
                    borderSizeInPx,
                    borderSizeInPx,
                    avatarSizeInPx + borderSizeInPx,
                    avatarSizeInPx + borderSizeInPx
                )
            )
        }

        contentScope.clipPath(path = clipPath, clipOp = ClipOp.Intersect) {
            contentScope.drawContent()
        }

        // The start item never gets a cutout. Every other item gets one only when drawCutout is
        // set; all remaining cases take the fill branch.
        if (!isStart && drawCutout) {
            val cutoutBitmap = Path()
            val inverseSpacingMultiplier = (1 - style.spacing.multiplier)
            // Example: with multiplier 0.25, diameter 40px and border 2px, this gives 0.75 * 40 -
            // 2 = 28px left-to-right and -32px right-to-left. That moves the erased circle to the
            // opposite side.
            val xSpacing =
                if (contentScope.layoutDirection == LayoutDirection.Rtl) -(inverseSpacingMultiplier * avatarSizeInPx) - borderSizeInPx
                else (inverseSpacingMultiplier * avatarSizeInPx) - borderSizeInPx

            val previousShapeRect = Rect(
                offset = Offset.Zero,
                size = Size(boundingSizeInPx, boundingSizeInPx)
            ).translate(xSpacing, -borderSizeInPx)

            cutoutBitmap.addOval(previousShapeRect)

            // BlendMode.Clear turns the covered pixels transparent, so the given colour never
            // shows.
            contentScope.drawPath(
                path = cutoutBitmap,
                color = Color.Black,
                blendMode = BlendMode.Clear
            )
        } else {
            val paint = Path().apply {
                addOval(
                    Rect(
                        offset = Offset.Zero,
                        size = Size(boundingSizeInPx, boundingSizeInPx)
                    )
                )
            }

            // DstOver paints beneath what is already drawn, so the fill shows only in the border
            // ring around the clipped content. A null fillColor paints transparent.
            contentScope.drawPath(
                path = paint,
                color = fillColor ?: Color.Transparent,
                blendMode = BlendMode.DstOver
            )
        }
    }
}
