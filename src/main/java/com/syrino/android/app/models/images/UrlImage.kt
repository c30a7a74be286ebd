package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image loaded from a URL at a fixed aspect ratio; placeholder is shown while it loads, when
 * it fails and when the URL is empty.
 */
data class UrlImage(
    val imageUrl: String,
    val scaleType: ImageScale,
    val aspectRatio: AspectRatio,
    val placeholder: ImageSource? = null,
    // Two optional slots of the constructor's JVM form (Java callers pass null); not read here.
    val error: ImageSource? = null,
    val fallback: ImageSource? = null,
    override val contentDescription: MNString
) : ImageSource
