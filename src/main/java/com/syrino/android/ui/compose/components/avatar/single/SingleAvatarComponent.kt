/*
 * Draws one avatar image clipped to a circle or a rounded square, with a transparent hole cut at
 * its edge and either a sub-avatar or a coloured indicator dot placed in that hole.
 * SingleAvatarComponent lays out the image and the overlay in a Box as wide as the size's
 * diameter. drawAvatar clips and cuts the hole on an offscreen layer. Indicator places the dot so
 * it lands where drawAvatar cut. The hole positions in drawAvatar and the placements in
 * SingleAvatarComponent and Indicator must change together.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModelImpl


/**
 * Draws the avatar image clipped to the style's shape, with the hole for its indicator or
 * sub-avatar cut out, and the indicator or sub-avatar in that hole.
 */
@Composable
fun SingleAvatarComponent(
  model: SingleAvatarModel,
  style: SingleAvatarStyle,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
) {
  val size = style.size
  // The Box is a square of size.diameter, and drawAvatar relies on this when it builds its outline
  // from the diameter. Clickable is added only when onClick is given, so without it the avatar
  // takes no clicks and shows no press feedback.
  Box(
    modifier = modifier
      .size(size.diameter)
      .conditional(onClick != null) { clickable { onClick?.invoke() } },
  ) {
    // The offscreen layer lets the BlendMode.Clear draw in drawAvatar erase only the avatar's own
    // pixels; without it the clear would also reach what is already drawn beneath.
    ImageComponent(
      model = model.image,
      modifier = Modifier
        .matchParentSize()
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent { drawAvatar(style, model) },
    )
    val subAvatar = model.subAvatarModel
    if (subAvatar != null) {
      // A sub-avatar twice the indicator diameter, pinned to the bottom end, has its centre where
      // drawAvatar centres the sub-avatar hole (bottom-left in RTL). The hole is wider by the
      // outline thickness, which leaves a transparent ring around it.
      ImageComponent(
        model = subAvatar,
        modifier = Modifier
          .align(Alignment.BottomEnd)
          .size(size.indicatorDiameter * 2)
          .clip(CircleShape),
      )
    } else {
      // With no sub-avatar the indicator is drawn instead; for None it draws nothing.
      Indicator(model.indicatorType, size)
    }
  }
}

/**
 * Draws the content only inside the style's shape, then clears the hole the sub-avatar or the
 * indicator sits in: the sub-avatar's at the bottom trailing corner, the activity dot's centred on
 * the leading edge, the other indicators' inset from the bottom trailing corner.
 */
private fun ContentDrawScope.drawAvatar(style: SingleAvatarStyle, model: SingleAvatarModel) {
  val size = style.size
  val diameterPx = size.diameter.toPx()
  // The outline is built from the diameter rather than from the draw size, so it fits only while
  // the Box stays diameter square.
  val outline = Path().apply {
    val rect = Rect(Offset.Zero, Offset(diameterPx, diameterPx))
    when (style.shape) {
      SingleAvatarShape.CIRCLE -> addOval(rect)
      SingleAvatarShape.SQUARE -> {
        val radiusPx = style.shape.cornerRadius.toPx()
        addRoundRect(RoundRect(rect, CornerRadius(radiusPx, radiusPx)))
      }
    }
  }
  clipPath(outline, ClipOp.Intersect) { this@drawAvatar.drawContent() }

  val ltr = layoutDirection == LayoutDirection.Ltr
  val indicatorDiameterPx = size.indicatorDiameter.toPx()
  val outlinePx = size.indicatorOutlineThickness.toPx()
  // Rect(center, radius) gives the circle's bounds. For example, in LTR with a 40 px draw area, a
  // 10 px indicator diameter and a 2 px outline, the sub-avatar hole is centred at (30, 30) with
  // radius 12, 2 px wider all round than the 20 px sub-avatar.
  val hole = if (model.subAvatarModel != null) {
    Rect(
      Offset(if (ltr) this.size.width - indicatorDiameterPx else indicatorDiameterPx, this.size.height - indicatorDiameterPx),
      outlinePx + indicatorDiameterPx,
    )
  } else when (model.indicatorType) {
    SingleAvatarIndicator.None -> null
    // The centre lies on the leading edge at half height, x = 0 in LTR and the full width in RTL,
    // so half the hole falls outside the avatar.
    SingleAvatarIndicator.Activity -> Rect(
      Offset(if (ltr) 0f else this.size.width, this.size.height / 2f),
      outlinePx + indicatorDiameterPx / 2f,
    )
    SingleAvatarIndicator.Online, SingleAvatarIndicator.Blocked, SingleAvatarIndicator.ChatOff -> {
      // The inset puts the hole's centre where a bottom-end dot padded by indicatorOffset has its
      // centre: a 10 px dot with a 2 px offset gives a centre 7 px in from the trailing and bottom
      // edges.
      val inset = indicatorDiameterPx / 2f + size.indicatorOffset.toPx()
      Rect(
        Offset(if (ltr) this.size.width - inset else inset, this.size.height - inset),
        outlinePx + indicatorDiameterPx / 2f,
      )
    }
  }
  if (hole != null) {
    // The colour has no effect under Clear; the oval's pixels become transparent, leaving a gap as
    // thick as the outline around the dot.
    drawPath(Path().apply { addOval(hole) }, Color.Black, blendMode = BlendMode.Clear)
  }
}

@Composable
private fun BoxScope.Indicator(indicator: SingleAvatarIndicator, size: SingleAvatarSize) {
  val color = when (indicator) {
    // None returns before any Box is added, so no dot is composed.
    SingleAvatarIndicator.None -> return
    // Activity takes the theme's button colour, while the status indicators take the success,
    // caution and muted colours.
    SingleAvatarIndicator.Activity -> MNTheme.colors.theme.buttonColor
    SingleAvatarIndicator.Online -> MNTheme.colors.fillSuccess
    SingleAvatarIndicator.Blocked -> MNTheme.colors.fillCaution
    SingleAvatarIndicator.ChatOff -> MNTheme.colors.iconMuted
  }
  val dot = Modifier
    .size(size.indicatorDiameter)
    .background(color, CircleShape)
  // Compose's offset is mirrored in RTL, so the dot still straddles the leading edge that
  // drawAvatar cuts from in either direction.
  if (indicator == SingleAvatarIndicator.Activity) {
    // Centred on the leading edge at half height, where the avatar branch cuts its hole.
    Box(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .offset(x = -size.indicatorDiameter / 2)
        .then(dot)
    )
  } else {
    // Padding by indicatorOffset on the end and bottom puts the dot's centre half a diameter plus
    // the offset in from those edges, the same inset that drawAvatar uses for its hole.
    Box(
      modifier = Modifier
        .align(Alignment.BottomEnd)
        .padding(end = size.indicatorOffset, bottom = size.indicatorOffset)
        .then(dot)
    )
  }
}

@MNPreview
@Composable
fun SingleAvatarComponentPreview() {
  MNTheme {
    Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
      // Previews each indicator on the basic style, then one avatar on the badge style with no
      // indicator.
      listOf(
        SingleAvatarIndicator.None,
        SingleAvatarIndicator.Online,
        SingleAvatarIndicator.Activity,
        SingleAvatarIndicator.Blocked,
        SingleAvatarIndicator.ChatOff,
      ).forEach { indicator ->
        SingleAvatarComponent(
          model = SingleAvatarModel(ImageModelImpl.SampleModels.avatarModel1, indicator),
          style = BasicSingleAvatarStyle(),
        )
      }
      SingleAvatarComponent(
        model = SingleAvatarModel(ImageModelImpl.SampleModels.avatarModel1),
        style = BadgeSingleAvatarStyle(),
      )
    }
  }
}
