package com.syrino.android.features.content.shared

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A card that invites a member into a space they do not belong to: the left button shows the
 * space's about screen, the right one joins it.
 */
class PromoCardModel : BaseComponentModel<PromoCardModel>() {

    /**
     * Renamed so the property setter does not clash on the JVM with setSolmeBex, which returns the
     * model.
     */
    @set:JvmName("assignSolmeBex")
    var solmeBex: SolmeBex = SolmeBex.EMPTY

    /**
     * 2 draws the card as a plain list row, without the card's own background.
     */
    var style: Int = 0
        /**
         * Changed only through setStyle, which returns the model for chaining.
         */
        private set

    val leftButtonText: MNString
        get() = MNString.fromStringRes(R.string.promo_card_about)

    /**
     * A member opens the space; a pending request to join is shown as such.
     */
    val rightButtonText: MNString
        get() = MNString.fromStringRes(
            when {
                // Membership is checked first, so a member with a leftover request still sees the
                // open label.
                solmeBex.isMember -> R.string.promo_card_open
                solmeBex.hasPendingInviteRequest() -> R.string.promo_card_requested
                else -> R.string.promo_card_join
            }
        )

    fun setSolmeBex(solmeBex: SolmeBex): PromoCardModel = apply {
        this.solmeBex = solmeBex
    }

    fun setStyle(style: Int): PromoCardModel = apply {
        this.style = style
    }
}
