/*
 * Shared model base for space feed cards: its overridable primary navigation sends a
 * NavigateToSpace command for the card's space id, flagged as coming from the feed.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.utils.sendNavigationCommand

abstract class BaseSpaceCardModel<M : BaseSpaceCardModel<M, SC>, SC : SpaceCard> : BaseCardModel<M, SC>() {
    open fun handlePrimaryNavigation() {
        sendNavigationCommand(NavigateToSpace(cardModel.space.id, fromFeed = true))
    }
}
