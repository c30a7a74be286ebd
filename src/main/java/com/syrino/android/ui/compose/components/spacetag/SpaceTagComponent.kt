/*
 * Draws a space as a one-line tag: a row that centres an optional avatar and the space's name
 * vertically, with the theme's spacing050 between them. The model supplies the avatar URL and the
 * name. The style supplies the avatar size and the label's text style, which is read during
 * composition.
 */
package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The space's avatar (when it has one) and its name on one line.
 */
@Composable
fun SpaceTagComponent(
    model: SpaceTagModel,
    style: SpaceTagStyle,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
    ) {
        // A blank URL, whether empty or only whitespace, leaves out the avatar entirely. The name
        // then starts at the row's start with no leading gap, because spacedBy only adds space
        // between children.
        if (model.avatarUrl.isNotBlank()) {
            TemporaryAvatarComponent(avatarUrl = model.avatarUrl, avatarSize = style.avatarSize)
        }
        // The name always uses the theme's secondary text colour, whatever the style. It is capped
        // at one line and ends in an ellipsis when it is too long.
        TextComponent(
            model = TextModel(
                text = model.name,
                textColor = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            style = style.textStyle(),
        )
    }
}
