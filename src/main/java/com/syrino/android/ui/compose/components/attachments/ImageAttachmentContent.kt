/*
 * Turns an ImageAttachmentModel into an ImageComponent. The model's URL becomes a UrlImage that is
 * cropped to a fixed aspect ratio and fills the available width. A bundled thumbnail drawable is
 * set as its placeholder.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The image of an image attachment, across the card's width and cropped to 4:3.
 */
@Composable
fun ImageAttachmentContent(model: ImageAttachmentModel) {
    // The placeholder drawable stands in for the image from the URL until that image is available.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                imageUrl = model.url,
                scaleType = ImageScale.CROP,
                aspectRatio = AspectRatio.TRADITIONAL,
                placeholder = ImageResourceId(
                    imageResourceId = R.drawable.core_link_thumbnail,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            )
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}
