/*
 * Draws one settings entry as a padded, vertically centred row. The title stretches across the
 * free width, which pushes an optional count to the row's end.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Inside of a settings entry card: its title, and the pending count at the end when above 0.
 */
@Composable
internal fun SettingsButtonContent(
    count: Int,
    string: MNString,
) {
    // The same spacing token is used for both axes, so the padding is equal on all four sides.
    Row(
        modifier = Modifier.padding(
            horizontal = MNTheme.spaces.spacing200,
            vertical = MNTheme.spaces.spacing200,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier.weight(1f) gives the title all the width the count leaves, so the count stays
        // at the end however long the title is.
        TextComponent(
            TextModel(
                text = string,
                textColor = MNTheme.colors.textPrimary,
            ),
            MNTheme.newTypography.labelLarge,
            Modifier.weight(1f),
        )
        // A count of zero or below draws nothing. For a count of 3, the row ends with the text "3"
        // in the smaller bold label style.
        if (count > 0) {
            TextComponent(
                TextModel(
                    text = MNString.fromString(count.toString()),
                    textColor = MNTheme.colors.textPrimary,
                ),
                MNTheme.newTypography.labelSmallBold,
            )
        }
    }
}
