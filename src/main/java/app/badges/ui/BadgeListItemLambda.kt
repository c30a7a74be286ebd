/*
 * Draws one row of a lazy badge list for a given index. It fetches the item from the model's
 * pageable data and spaces it with top padding, adding bottom padding only on the last item. It
 * then draws a rounded, filled row holding the avatar, a 12 dp gap and the title in the primary
 * text color. The row is clickable only when a click callback was supplied.
 */
package app.badges.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.ComposeHelpers.textPrimaryColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent

class BadgeListItemLambda(
    private val model: BadgeListModel,
    private val style: BadgeListStyle,
    private val onItemClick: ((BadgeListItemModel) -> Unit)?,
    private val avatarStyle: BadgeSingleAvatarStyle
) {
    /**
     * The item at index must be a BadgeListItemModel, or the cast throws ClassCastException.
     */
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        val item = model.pageableModel.getItem(index) as BadgeListItemModel
        // Branches are tried in order. With 5 items, indexes 0 to 3 get top spacing only and index
        // 4 gets top and bottom spacing. With a single item, index 0 matches first, so it gets no
        // bottom spacing.
        val paddingSpacing = when (index) {
            0 -> PaddingValues(top = style.itemSpacing)
            model.pageableModel.count() - 1 -> PaddingValues(
                top = style.itemSpacing,
                bottom = style.itemSpacing
            )

            else -> PaddingValues(top = style.itemSpacing)
        }
        // Padding comes before clip and background, so the spacing stays outside the rounded fill.
        // Clip comes before background, so the fill takes the rounded shape.
        val itemRowModifier = Modifier
            .padding(paddingSpacing)
            .clip(RoundedCornerShape(style.badgeItemCornerRadius))
            .background(MNTheme.colors.fill)
            .let { modifier ->
                onItemClick?.let { onItemClick ->
                    modifier.clickable { onItemClick.invoke(item) }
                } ?: modifier
            }

        Row(
            modifier = itemRowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The inner row adds badgeItemPadding inside the fill, spans the full width and
            // centres the avatar and title vertically.
            Row(
                modifier = Modifier
                    .padding(style.badgeItemPadding)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SingleAvatarComponent(model = item.singleAvatarModel, style = avatarStyle)
                Spacer(modifier = Modifier.width(12.dp))
                // The text color is always overridden with the theme's primary color, whatever the
                // item's model holds.
                TextComponent(
                    model = item.titleModel.copy(
                        textColor = textPrimaryColor(MNTheme)
                    ),
                    style = MNTheme.newTypography.titleMedium
                )
            }
        }
    }
}
