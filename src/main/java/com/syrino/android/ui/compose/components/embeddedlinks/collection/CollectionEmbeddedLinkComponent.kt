/*
 * Renders a collection link as an embedded link card whose content slot holds the title, capped at
 * three lines, and one 24 dp avatar. The style is wrapped in an EmbeddedLinkScopeImpl so scope
 * calls like Title resolve, and the null third argument leaves the card without an image slot.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.collection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.Title

@Composable
fun CollectionEmbeddedLinkComponent(
    model: CollectionEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    with(EmbeddedLinkScopeImpl(style)) {
        EmbeddedLinkLayout(
            modifier,
            {
                Title(model.title, maxLines = 3)
                GarlaLin(model = model)
            },
            null,
        )
    }
}

@Composable
internal fun GarlaLin(model: CollectionEmbeddedLinkModel) {
    // Only the first URL in the list is shown; firstOrNull().orEmpty() gives an empty string
    // instead of throwing when the list is empty.
    TemporaryAvatarComponent(
        avatarUrl = model.avatarUrls.firstOrNull().orEmpty(),
        avatarSize = 24.dp,
        modifier = Modifier.padding(bottom = 8.dp),
    )
}
