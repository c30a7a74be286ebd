/*
 * Shows the past-due payment reminder for the current network with two exits: a pay button and a
 * continue button that goes back. onSetupComponents picks the header text, sub-message and pay
 * label from the current user's state. Payment authorization is checked before the
 * Apple-subscription case each time. onStop records a dismissal event whenever a current network
 * exists.
 */
package com.syrino.android.features.payments.screens

import app.navigation.main.TaggedConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.JvmStatic

/**
 * Full-screen reminder that the user's subscription payment is past due. Callers create it
 * through create().
 */
class PastDuePopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(): PastDuePopup? {
            // Returns null when this popup is already the current fragment, so two reminders never
            // stack and callers must handle null.
            return if (FragmentNavigator.getCurrentFragment() !is PastDuePopup) {
                PastDuePopup()
            } else null
        }
    }

    override fun onSetupComponents() {
        val network = Network.current()
        val titleComponent = TitleComponent(TitleModel.createFor(this))
        val titleModel = titleComponent.model
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.past_due_title)
        titleComponent.attachToFragment(this)
        addBodyComponent(
            AttributionComponent(
                AttributionModel()
                    .withImageUrl(network.lightAvatarUrl)
                    .setTitleText(network.name)
                    .withStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
            )
        )
        addBodyComponent(DividerComponent.spaceDivider20dp())
        // The header has two cases: users needing payment authorization get the auth message, and
        // everyone else gets the generic past-due message.
        addBodyComponent(
            TextComponent.create(
                resolveString(
                    if (User.current().needsPaymentAuthorization()) {
                        R.string.past_due_auth_header_message
                    } else R.string.past_due_message
                ),
                TextStyle.TEXT_STYLE_3_GREY_1_BOLD
            )
        )
        addBodyComponent(DividerComponent.spaceDivider10dp())
        // The sub-message has three cases, checked in order: authorization needed, an Apple
        // subscription past due, then the web default. A user matching both of the first two gets
        // the authorization text.
        addBodyComponent(
            TextComponent.create(
                resolveString(if (User.current().needsPaymentAuthorization()) R.string.past_due_auth_sub_header_message
                else if (User.current()
                        .isPastDueSubscriptionApple
                ) R.string.failed_payment_sub_message_apple
                else R.string.failed_payment_sub_message_web
                ),
                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
            )
        )

        // The label keeps the same precedence. Authorization needed gives the go-to-network label,
        // an Apple past-due subscription gives the Apple label, and anything else gives the
        // default.
        val payButton = LegacyButtonComponent.create(
            resolveString(
                if (User.current().needsPaymentAuthorization()) {
                    R.string.setup_network_go_to_network_action
                } else {
                    if (User.current().isPastDueSubscriptionApple) {
                        R.string.past_due_button_txt_apple
                    } else R.string.past_due_button_txt
                }
            ),
            ButtonStyle.FILL_SPACE
        )
        // TaggedConsumer kind 7 marks the button busy and runs the pay flow (DeferredAction kind
        // 15): purchases, the Apple subscriptions page or billing info.
        (payButton.model as LegacyButtonModel)
            .setThemeContext(network)
            .setOnClickHandler(TaggedConsumer(payButton, this, 7))
        addFooterComponent(payButton)

        val continueButton = LegacyButtonComponent.create(
            R.string.failed_payment_continue_btn,
            ButtonStyle.TRANSPARENT_GREY_5
        )
        val continueModel = continueButton.model as LegacyButtonModel
        continueModel.setThemeContext(network)
        // Continue goes through the navigator's back handling, not the pay flow.
        continueModel.setOnClickHandler { _ ->
            FragmentNavigator.handleBackPressed()
        }
        addFooterComponent(continueButton)
        withBodyMarginsRes(R.dimen.space_4, R.dimen.space_4, R.dimen.space_4, R.dimen.space_2)
        withFooterMarginsRes(R.dimen.space_4, R.dimen.space_4, R.dimen.space_2, R.dimen.space_7)
    }

    override fun onStop() {
        // The event is tracked only when a current network exists, and before super.onStop() runs.
        if (Network.hasCurrent()) {
            Network.current().trackPastDueReminderPopupDismissed()
        }

        super.onStop()
    }

    override fun isPopupNavigation(): Boolean = true
}
