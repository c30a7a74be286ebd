package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws one avatar of the pair clipped to its circle; with [cutForSecond] it also clears the
 * circle around the second avatar, which sits over its bottom trailing corner, leaving a gap of
 * the size's spacing between the two.
 */
internal fun ContentDrawScope.drawCircle(size: BiAvatarSize, cutForSecond: Boolean) {
  val diameter = size.avatarSize.toPx()
  val clip = Path().apply { addOval(Rect(Offset.Zero, Offset(diameter, diameter))) }
  // The content is drawn before the hole is cleared; clearing first would have nothing to remove.
  clipPath(clip, ClipOp.Intersect) { this@drawCircle.drawContent() }

  if (cutForSecond) {
    val total = size.totalSize.toPx()
    // For MEDIUM: 44 - (2 + 32) = 10 dp, so the hole spans 10 to 44. That is the second avatar's
    // 12 to 44 widened by the 2 dp gap.
    val start = (size.totalSize - (size.spacing + size.avatarSize)).toPx()
    val hole = if (layoutDirection == LayoutDirection.Rtl) {
      // In RTL the second avatar sits bottom-left, so the hole moves left by totalSize - diameter.
      val offsetX = -(total - diameter)
      Rect(Offset(offsetX, start), Offset(size.spacing.toPx() + diameter + offsetX, total))
    } else {
      Rect(Offset(start, start), Offset(total, total))
    }
    drawPath(Path().apply { addOval(hole) }, Color.Black, blendMode = BlendMode.Clear)
  }
}
