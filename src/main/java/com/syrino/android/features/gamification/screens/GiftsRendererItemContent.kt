/*
 * Draws one lazy-list cell of the gifts a person received. The cell's index picks a definition id
 * from giftIds, and the matching GiftDefinitionData from definitions is drawn as a centred column:
 * a badge avatar, the gift name, then a "×count" line. The count comes from the person's
 * gamification summary. The class is itself the item-content function that the lazy list calls
 * with its composer.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import app.compose.runComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One item of the gifts [person] received (SwitchLambda kind 7): the gift whose definition id is
 * at the item's index in [giftIds], looked up in [definitions], with the number of them the
 * person got. An id without a definition shows nothing.
 */
class GiftsRendererItemContent(
    val giftIds: List<Long>,
    val definitions: List<*>,
    val person: Person,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composer.runComposable {
        // Throws IndexOutOfBoundsException when index is past the end of giftIds, so the list must
        // not have more items than giftIds has.
        val id = giftIds[index]
        // Because definitions is List<*>, the is check skips elements of any other type. With
        // duplicate ids the first match wins. When nothing matches, the safe cast of null yields
        // null.
        val gift = definitions.firstOrNull { it is GiftDefinitionData && it.id == id } as GiftDefinitionData?
        if (gift != null) {
            // An id missing from the map counts as 0, so the cell still shows "×0". For example,
            // the map {5: 3} with id 5 gives "×3".
            val count = person.gamificationSummary.giftCountByDefinitionId[id] ?: 0
            // spacing100 separates the avatar and the two text lines, all centred horizontally.
            Column(
                verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar image is built from the gift's avatarUrl and drawn in the badge
                // style.
                SingleAvatarComponent(
                    model = SingleAvatarModel(image = ImageModel.simpleAvatarImageModel(gift.avatarUrl)),
                    style = BadgeSingleAvatarStyle(),
                )
                TextComponent(
                    model = TextModel(text = gift.name.toMNString(), textColor = MNTheme.textPrimaryColor()),
                    style = MNTheme.newTypography.labelSmallExtraBold
                )
                // The count is prefixed with the multiplication sign and drawn in the secondary
                // text colour, below the primary-coloured name.
                TextComponent(
                    model = TextModel(text = "×$count".toMNString(), textColor = MNTheme.textSecondaryColor()),
                    style = MNTheme.newTypography.labelSmallBold
                )
            }
        }
    }
}
