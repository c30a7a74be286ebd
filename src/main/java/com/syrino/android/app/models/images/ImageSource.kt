package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString

/**
 * Where an image comes from: a drawable or raw resource, a URL or a loaded bitmap. A blank
 * contentDescription marks the image as decorative.
 */
sealed interface ImageSource
{
    // Every kind of image must supply one. A blank value means the image is decorative.
    val contentDescription: MNString
}
