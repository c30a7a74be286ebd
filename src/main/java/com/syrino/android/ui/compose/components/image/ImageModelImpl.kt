/*
 * Supplies four sample avatar models for previews, all built by placeholder() from the same
 * drawable with an empty content description, so they look the same.
 */
package com.syrino.android.ui.compose.components.image

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString

/**
 * Image models for previews.
 */
object ImageModelImpl {
    object SampleModels {
        val avatarModel1 = placeholder()
        val avatarModel2 = placeholder()
        val avatarModel3 = placeholder()
        val avatarModel4 = placeholder()

        /**
         * Each call builds a new ImageModel, once per property, when SampleModels is first used.
         */
        private fun placeholder() = ImageModel(
            image = ImageResourceId(
                imageResourceId = R.drawable.avatar_placeholder,
                contentDescription = MNString.EMPTY,
            )
        )
    }
}
