/*
 * Lays out a badge list lazily: one row per item counted by the model's pageable model, each drawn
 * by BadgeListItemLambda with the list style, the click callback and a shared avatar style.
 */
package com.syrino.android.features.badges.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badges.ui.BadgeListItemLambda
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.badges.components.styles.DefaultBadgeListStyle
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle

/**
 * The badges of [model] as a vertical list of rows; a row is tappable only when [onItemClick] is
 * given.
 */
@Composable
fun BadgeListComponent(
    model: BadgeListModel,
    modifier: Modifier = Modifier,
    style: BadgeListStyle? = null,
    onItemClick: ((BadgeListItemModel) -> Unit)? = null,
) {
    val listStyle = style ?: DefaultBadgeListStyle()
    // One avatar style instance is shared by every row.
    val avatarStyle = BadgeSingleAvatarStyle()

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // The row count is read from getCount() when the list is composed; each row is built by
        // invoking the lambda with this item scope and the row index.
        items(model.pageableModel.getCount()) { index ->
            BadgeListItemLambda(model, listStyle, onItemClick, avatarStyle)(this, index)
        }
    }
}
