/*
 * Wraps a single ImageSource as the input to ImageComponent. Companion factories build avatar
 * models from a URL or a Bitmap, both square, FIT-scaled and described by MNString.EMPTY.
 */
package com.syrino.android.ui.compose.components.image

import android.graphics.Bitmap

import androidx.compose.runtime.Immutable

import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

@Immutable
data class ImageModel(val image: ImageSource) {
    /**
     * Both overloads share the name and are chosen by argument type. Only the URL version sets a
     * placeholder, the avatar drawable, which is shown while loading and on failure.
     */
    companion object {
        /**
         * Simple Avatar URL Image Model to reduce boilerplate
         */
        fun simpleAvatarImageModel(imageUrl: String): ImageModel = ImageModel(
            image = UrlImage(
                imageUrl = imageUrl,
                scaleType = ImageScale.FIT,
                aspectRatio = AspectRatio.SQUARE,
                placeholder = ImageResourceId(
                    imageResourceId = R.drawable.avatar_placeholder,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY
            )
        )

        /**
         * Simple Avatar Bitmap Image Model to reduce boilerplate
         */
        fun simpleAvatarImageModel(bitmap: Bitmap): ImageModel = ImageModel(
            image = BitmapImage(
                bitmap = bitmap,
                scaleType = ImageScale.FIT,
                aspectRatio = AspectRatio.SQUARE,
                contentDescription = MNString.EMPTY
            )
        )
    }
}
