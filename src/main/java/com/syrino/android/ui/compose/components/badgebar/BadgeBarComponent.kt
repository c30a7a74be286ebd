/*
 * Lays out a badge bar as an optional title above a horizontal lazy row. Each badge is one row
 * item, composed by a content object that looks the badge up by index and shows its image. Its
 * content type comes from a function that gives every badge the same null type. A see-more box may
 * follow the badges, sized and shaped like a badge image so it lines up with them.
 */
package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A row of badge images: tapping one calls [onBadgeTapped] with it, and the "see more" item after
 * them, when the model has one, calls [onOverflowTapped].
 */
@Composable
fun BadgeBarComponent(
    model: BadgeBarModel,
    modifier: Modifier = Modifier,
    style: BadgeBarStyle = BadgeBarStyle(),
    onBadgeTapped: (BadgeBarItemModel) -> Unit = {},
    onOverflowTapped: () -> Unit = {},
) {
    Column(modifier = modifier) {
        // No title is composed when the model has none.
        model.title?.let { TextComponent(model = it, style = MNTheme.newTypography.titleMedium) }
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(style.spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val items = model.items
            @Suppress("UNCHECKED_CAST")
            items(
                count = items.size,
                contentType = BadgeBarItemContentType(BadgeBarNoContentType, items),
                itemContent = BadgeBarItemContent(items, style.avatarStyle, onBadgeTapped) as
                    @Composable LazyItemScope.(Int) -> Unit,
            )
            if (model.showSeeMore) {
                item {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(style.avatarStyle.size.diameter)
                            .clip(RoundedCornerShape(style.avatarStyle.shape.cornerRadius))
                            .background(MNTheme.colors.fillSecondary)
                            .clickable(onClick = onOverflowTapped),
                    ) {
                        TextComponent(
                            model = TextModel(
                                text = MNString.fromStringRes(R.string.see_more),
                                textColor = MNTheme.colors.textPrimary,
                                maxLines = 2,
                            ),
                            style = MNTheme.newTypography.labelSmallBold,
                        )
                    }
                }
            }
        }
    }
}
