/*
 * Renders a plan link preview as an embedded link card, picking the body layout from the style's
 * size and adding a thumbnail header only when one exists. The entry composable builds an
 * EmbeddedLinkScope from the style and passes slots to EmbeddedLinkLayout. The small body shows
 * the price as a button above a two-line title. The medium and large bodies stack an avatar, the
 * title, and a row with the price and a fixed lock-in button.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.SmallContentLayout
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail

@Composable
fun PlanEmbeddedLinkComponent(
    model: PlanEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // The image slot is only provided when there is a usable thumbnail
    val image: (@Composable EmbeddedLinkScope.() -> Unit)? = if (model.thumbnailUrl.isNullOrBlank()) {
        null
    } else {
        { Thumbnail(thumbnailUrl = model.thumbnailUrl) }
    }

    // Running inside this scope lets the scope-extension composables below, such as Title,
    // Subtitle and Button, be called with the given style.
    with(EmbeddedLinkScopeImpl(style)) {
        EmbeddedLinkLayout(
            modifier = modifier,
            contentSlot = {
                when (style.sizes) {
                    EmbeddedLinkSizes.SMALL -> smallContent(model = model)
                    // MEDIUM and LARGE share one body, so only SMALL gets a different layout.
                    EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> mediumLargeContent(model = model)
                }
            },
            headerSlot = image,
        )
    }
}

@Composable
private fun garlaLin(model: PlanEmbeddedLinkModel) {
    // Only the first avatar URL is shown, and an empty list falls back to this literal string
    // instead of skipping the avatar.
    val avatarUrl = model.avatarUrls.firstOrNull() ?: "url"

    TemporaryAvatarComponent(
        avatarUrl = avatarUrl,
        modifier = Modifier.padding(bottom = 8.dp),
        avatarSize = 24.dp,
    )
}

@Composable
internal fun EmbeddedLinkScope.mediumLargeContent(model: PlanEmbeddedLinkModel) {
    garlaLin(model)
    Title(title = model.title)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both columns take weight 1f, so the price and the button each get half the row width,
        // with both bottom-aligned.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Subtitle(subtitle = model.price)
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The button label comes from a string resource, not from the model.
            Button(text = MNString.fromStringRes(R.string.free_lock_in))
        }
    }
}

@Composable
internal fun EmbeddedLinkScope.smallContent(model: PlanEmbeddedLinkModel) {
    // The small layout has no avatar, and it shows the price as the button rather than as a
    // subtitle.
    SmallContentLayout(
        topArea = { Button(text = model.price) },
        bottomArea = {
            Title(title = model.title, maxLines = 2)
        },
    )
}
