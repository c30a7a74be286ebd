package com.syrino.android.ui.compose.components.embeddedlinks.event

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImage

/**
 * An image from [url] across the available width at [aspectRatio] (width / height), cropped to fill
 * and clipped to rounded corners; [defaultResId] shows while it loads or when it can't be had.
 */
@Composable
fun RoundedImage(
    url: String,
    @DrawableRes defaultResId: Int,
    cornerRadius: Dp,
    aspectRatio: Float,
    modifier: Modifier = Modifier,
) {
    // One painter serves as placeholder, error and fallback, so a loading image and a failed one
    // look the same.
    val placeholder = painterResource(defaultResId)
    // Crop fills the box set by width and aspectRatio: at 300dp wide and aspectRatio 2, the image
    // is cut to 300 × 150dp.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(cornerRadius)),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
    )
}
