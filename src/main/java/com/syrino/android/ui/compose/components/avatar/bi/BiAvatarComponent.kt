/*
 * Draws two overlapping images in one box sized to the pair's total size, with the first in the
 * top-start corner and the second in the bottom-end corner. Each image gets the single avatar size
 * and its own offscreen layer. After its content, a circle draw runs with the shared size and a
 * flag that is true for the first image and false for the second.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.image.ImageComponent

@Composable
fun BiAvatarComponent(
  model: BiAvatarModel,
  size: BiAvatarSize,
  modifier: Modifier = Modifier,
) {
  Box(
    contentAlignment = Alignment.TopStart,
    modifier = modifier
      .size(size.totalSize)
      .semantics {},
  ) {
    ImageComponent(
      model = model.firstImageModel,
      modifier = Modifier
        .graphicsLayer {
          // Offscreen composition renders the image into its own layer first, so the circle drawn
          // afterwards blends only with this image's pixels.
          compositingStrategy = CompositingStrategy.Offscreen
        }.drawWithContent {
          drawContent()
          drawCircle(
            size,
            true,
          )
        }
        .size(size.avatarSize),
    )

    // Declared second, so it is drawn above the first image where the two overlap.
    ImageComponent(
      model = model.secondImageModel,
      modifier = Modifier
        .graphicsLayer {
          compositingStrategy = CompositingStrategy.Offscreen
        }
        .drawWithContent {
          drawContent()
          drawCircle(
            size,
            false,
          )
        }
        .size(size.avatarSize)
        .align(Alignment.BottomEnd),
    )
  }
}

@MNPreview
@Composable
fun BiAvatarPreview() {
  MNTheme {
  }
}
