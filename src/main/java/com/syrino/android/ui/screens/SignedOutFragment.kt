/*
 * Fills the page of the signed-out popup. The body holds two aligned text blocks between 40dp
 * spacers, and the footer holds a single sign-in button. isPopupNavigation returns true so the
 * fragment is treated as popup navigation. Tapping the button calls goToSignupOnboarding, which
 * first closes the hosting dialog and then asks the external onboarding navigator to begin a
 * relaunch.
 */
package com.syrino.android.ui.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Page of the signed-out dialog: tells the user the session ended and offers to sign in again.
 */
class SignedOutFragment : FullComponentFragment(), DisableSpaceContext
{
    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        addBodyComponent(DividerComponent.spaceDivider40dp())
        // The string is resolved here before it is handed to the model, and the same alignment
        // value is applied to both text blocks.
        addBodyComponent(TextComponent(TextModel()
            .setText(resolveString(R.string.signed_out_title))
            .setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD))
            .setHorizontalAlignment(1))
        addBodyComponent(DividerComponent.spaceDivider10dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(resolveString(R.string.signed_out_description))
            .setStyle(TextStyle.TEXT_STYLE_3_GREY_4_REGULAR))
            .setHorizontalAlignment(1))
        addBodyComponent(DividerComponent.spaceDivider40dp())
        // The button sits in the footer, outside the body's scroll view, and its handler ignores
        // the value it is given.
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel()
            .setTitle(R.string.signed_out_sign_in)
            .setOnClickHandler(MNConsumer { goToSignupOnboarding() })))
    }

    /**
     * Closes the signed-out dialog and starts the sign-in flow.
     */
    fun goToSignupOnboarding()
    {
        // When there is no host dialog, the dismissal is skipped but the relaunch still runs.
        hostDialog?.let {
            // The dialog is made dismissible before dismiss is called, and this order is kept.
            it.enableDismiss(true)
            it.dismiss()
        }
        // This runs after the dialog has closed, whether or not a dialog was present.
        ExternalOnboarding.navigator.beginRelaunch()
    }
}
