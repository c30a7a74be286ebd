/*
 * Draws one full-width line of body text in the secondary text colour, with theme padding around
 * it, saying that no spaces were found.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Stands in the space list when no space the member can create content in was found.
 */
@Composable
fun EmptyComponent(modifier: Modifier = Modifier) {
    // The caller's modifier starts the chain, so fillMaxWidth and the padding are applied after
    // anything the caller set. The padding is spacing200 at the sides and spacing100 above and
    // below.
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.global_creation_no_spaces),
            textColor = MNTheme.colors.textSecondary,
        ),
        style = MNTheme.newTypography.body,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
    )
}
