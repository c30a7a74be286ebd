/*
 * Fills the available space with a box and paints the onboarding background image over all of it.
 * It then draws the caller's content on top, placed by the given alignment.
 */
@file:JvmName("OnboardingLayoutKt")

package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Full-size box that draws the onboarding background image behind [content].
 */
@Composable
fun OnboardingLayout(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    // fillMaxSize is appended after the caller's modifier, so it fills whatever space those
    // earlier modifiers leave.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = contentAlignment,
    ) {
        // Crop scales the image to cover the whole box and cuts off whatever overflows.
        ImageComponent(
            ImageModel(
                ImageResourceId(
                    R.drawable.ic_onboarding_background,
                    contentDescription = MNString.fromStringRes(R.string.cd_image_onboarding_background),
                    contentScale = ContentScale.Crop,
                ),
            ),
            Modifier.fillMaxSize(),
        )

        // Content is drawn after the image, so it sits above the background in the box.
        content()
    }
}
