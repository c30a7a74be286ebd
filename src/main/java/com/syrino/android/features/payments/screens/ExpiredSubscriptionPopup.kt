/*
 * Builds the expired-subscription screen on a FullComponentFragment. create() stores the space as
 * a Serializable argument, and the lazy space property reads it back on first use.
 * onSetupComponents assembles the title, the space's avatar and name, the message and two footer
 * buttons themed by that space. Both buttons route clicks to ExpiredSubscriptionClickConsumer with
 * the button, this popup and an index: 0 for renew and 1 for leave. isPopupNavigation returns
 * true.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import payments.plan.callbacks.ExpiredSubscriptionClickConsumer
import kotlin.jvm.JvmStatic

/**
 * Full-screen notice that the user's subscription to a space has expired: renew it, or leave to
 * the network root. The space comes in the "space" argument; create() sets it.
 */
class ExpiredSubscriptionPopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(space: SolmeBex): ExpiredSubscriptionPopup =
            ExpiredSubscriptionPopup().apply {
                // putSerializable requires SolmeBex to be Serializable, and the key must match the
                // one the space property reads.
                arguments = Bundle().apply { putSerializable("space", space) }
            }
    }

    /**
     * A missing "space" argument yields SolmeBex.EMPTY.
     */
    val space: SolmeBex by lazy { getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY) }

    val expiredSpace: SolmeBex
        get() = space

    override fun onSetupComponents() {
        // The title is attached with attachToFragment rather than added as a body component like
        // the rest.
        val titleComponent = TitleComponent(TitleModel.createFor(this))
        val titleModel = titleComponent.model
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.expired_subscription_title)
        titleComponent.attachToFragment(this)
        addBodyComponent(
            AttributionComponent(
                AttributionModel()
                    .withImageUrl(space.lightAvatarUrl)
                    .setTitleText(space.name)
                    .withStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
            )
        )
        // A fixed 20dp spacer separates the attribution from the message text.
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(
            TextComponent.create(
                resolveString(R.string.expired_subscription_message),
                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
            )
        )

        val renewButton = LegacyButtonComponent.create(R.string.expired_subscription_renew, ButtonStyle.FILL_SPACE)
        (renewButton.model as LegacyButtonModel)
            .setThemeContext(space)
            .setOnClickHandler { model -> ExpiredSubscriptionClickConsumer(renewButton, this, 0).acceptThrows(model) }
        addFooterComponent(renewButton)

        // Wired the same way as renew, with index 1 and a transparent grey style.
        val leaveButton = LegacyButtonComponent.create(R.string.expired_subscription_leave, ButtonStyle.TRANSPARENT_GREY_5)
        (leaveButton.model as LegacyButtonModel)
            .setThemeContext(space)
            .setOnClickHandler { model -> ExpiredSubscriptionClickConsumer(leaveButton, this, 1).acceptThrows(model) }
        addFooterComponent(leaveButton)
        withBodyMarginsRes(R.dimen.space_4, R.dimen.space_4, R.dimen.space_4, R.dimen.space_2)
        withFooterMarginsRes(R.dimen.space_4, R.dimen.space_4, R.dimen.space_2, R.dimen.space_7)
    }

    override fun isPopupNavigation(): Boolean = true
}
