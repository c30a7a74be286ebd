package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The network's avatar or banner in the drawer header, clipped to [shape] and moved
 * [offsetPixel] to the end; [placeholderPainter] shows while there is no image url.
 */
@Composable
internal fun DrawerAvatar(
    url: String,
    modifier: Modifier = Modifier,
    shape: Shape,
    offsetPixel: Dp,
    placeholderPainter: Painter,
)
{
    // Offset comes before the clip, so the clip shape moves together with the image.
    val avatarModifier = modifier
        .offset(x = offsetPixel)
        .clip(shape)
    // A blank url, empty or spaces only, shows the placeholder instead of loading anything.
    if (url.isBlank())
    {
        Image(painter = placeholderPainter, contentDescription = null, modifier = avatarModifier)
    }
    else
    {
        ImageComponent(ImageModel.simpleAvatarImageModel(url), avatarModifier)
    }
}
