/*
 * Renders a space link preview: a title row led by a small avatar when an avatar URL exists, an
 * optional subtitle, and an optional 36dp thumbnail. Both parts go as slot lambdas to
 * EmbeddedLinkLayout, called on a scope built from the given style.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle

@Composable
fun SpaceEmbeddedLinkComponent(
    model: SpaceEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    val thumbnailUrl = model.thumbnailUrl

    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier,
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank avatar URL drops both the avatar and its 4dp spacer, so the title starts
                // at the row's start edge.
                if (model.avatarUrl.isNotBlank()) {
                    SpaceAvatar(model.avatarUrl)
                    Spacer(Modifier.width(4.dp))
                }

                Text(text = model.title.get())
            }

            // The subtitle is resolved once. If it is empty or whitespace only, its Text is left
            // out entirely.
            val subtitleText = model.subtitle.get()
            if (subtitleText.isNotBlank()) {
                Text(text = subtitleText)
            }
        },
        // The thumbnail slot is only shown when the space has a thumbnail image
        if (!thumbnailUrl.isNullOrBlank()) {
            {
                // Drawn at 36dp. orEmpty() only satisfies the nullable type, because the branch is
                // reached only for a non-blank URL.
                TemporaryAvatarComponent(model.thumbnailUrl.orEmpty(), 36.dp, Modifier)
            }
        } else {
            null
        },
    )
}

/**
 * A 24dp avatar with 8dp of bottom padding.
 */
@Composable
fun SpaceAvatar(
    url: String,
) {
    TemporaryAvatarComponent(
        url,
        24.dp,
        Modifier.padding(bottom = 8.dp)
    )
}
