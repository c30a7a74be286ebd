/*
 * Fits the badge list's row drawing into the four-argument function shape that a lazy list item
 * takes. Each call runs inside composer.runComposable, builds a fresh BadgeListItemLambda from the
 * four captured values and invokes it with the item scope and index; the composer and changed
 * arguments are not passed on.
 */
package badgelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import app.badges.ui.BadgeListItemLambda
import app.compose.runComposable
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle

/**
 * Item content of the badge list in the form a composable lambda instance runs: draws the row of
 * [index] through [BadgeListItemLambda].
 */
class BadgeListItemContent(
    private val model: BadgeListModel,
    private val style: BadgeListStyle,
    private val onBadgeClick: Function1<*, *>?,
    private val avatarStyle: BadgeSingleAvatarStyle,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * onBadgeClick is stored with wildcard types, so it must be cast back to a handler of
     * BadgeListItemModel; the compiler cannot check that cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composer.runComposable {
        // A null onBadgeClick stays null through the cast to the nullable type.
        BadgeListItemLambda(model, style, onBadgeClick as ((BadgeListItemModel) -> Unit)?, avatarStyle).invoke(scope, index)
    }
}
