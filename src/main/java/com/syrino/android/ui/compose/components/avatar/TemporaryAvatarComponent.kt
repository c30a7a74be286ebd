/*
 * Draws a round avatar from a URL at a given Dp size, with none of the shape or indicator options
 * of SingleAvatarComponent.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * A round avatar of [avatarSize] from [avatarUrl], with the avatar placeholder while it loads.
 */
@Composable
fun TemporaryAvatarComponent(
    avatarUrl: String,
    avatarSize: Dp,
    modifier: Modifier = Modifier,
) {
    // The size is set before the clip, so the circle is cut from the avatarSize square.
    ImageComponent(
        model = ImageModel.simpleAvatarImageModel(avatarUrl),
        modifier = modifier
            .size(avatarSize)
            .clip(CircleShape),
    )
}
