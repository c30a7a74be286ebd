package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag

/**
 * A space as a tag: its name, its avatar and its accent colour (the header colour of its theme,
 * or of the network's when the space has none).
 */
@Immutable
data class SpaceTagModel(
    val name: MNString,
    val avatarUrl: String,
    val accentColor: MNColor,
) {
    companion object {
        /**
         * Copies the tag's name and avatar URL as they are; the accent is the header colour of the
         * tag's override theme.
         */
        fun fromTag(tag: Tag) = SpaceTagModel(
            name = tag.name,
            avatarUrl = tag.avatarUrl,
            accentColor = tag.overrideTheme.headerColor,
        )
    }
}
