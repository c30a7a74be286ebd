package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent

/**
 * A group avatar: up to three round avatars in a triangle, the first on top in the middle and the
 * next two below it at either side, each ringed in the surface colour where they overlap.
 */
@Composable
fun FenreRaComponent(
  model: FenreRaModel,
  size: FenreRaSize,
  modifier: Modifier = Modifier,
) {
  val alignments = listOf(Alignment.TopCenter, Alignment.BottomStart, Alignment.BottomEnd)
  // The box is smaller than two avatars side by side, which is what makes the three overlap.
  Box(modifier = modifier.size(size.totalSize)) {
    // take() drops images past the third, so alignments[index] stays in range; with fewer images
    // the later slots stay empty.
    model.images.take(alignments.size).forEachIndexed { index, image ->
      ImageComponent(
        model = image,
        modifier = Modifier
          .align(alignments[index])
          .size(size.avatarSize)
          .clip(CircleShape)
          .border(1.dp, MNTheme.colors.surface, CircleShape),
      )
    }
  }
}
