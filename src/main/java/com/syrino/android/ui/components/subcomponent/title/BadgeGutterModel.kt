package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel

/**
 * A title gutter item showing one or more badges. A tap on a badge goes to the badge click
 * listener with that badge.
 */
class BadgeGutterModel : BaseGutterModel<BadgeGutterModel>() {

    var badges: List<BadgeModel> = emptyList()
        private set

    /**
     * Receives the tapped badge; when null, taps do nothing.
     */
    var onBadgeClickListener: MNConsumer<BadgeModel?>? = null
        private set

    /**
     * Replaces any badges set before.
     */
    fun setBadge(badge: BadgeModel) = setBadges(listOf(badge))

    fun setBadges(badges: List<BadgeModel>) = apply { this.badges = badges }

    fun setOnBadgeClickListener(listener: MNConsumer<BadgeModel?>?) = apply { onBadgeClickListener = listener }
}
