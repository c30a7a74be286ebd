/*
 * Describes a social sign-in button through its icon, label and colors. The defaults give a plain
 * button. The factories add the label and icon for each provider.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSocialSignInButtonModel : BaseComponentModel<ExternalSocialSignInButtonModel>() {
    var icon: Int = 0
    var label: MNString = MNString.EMPTY
    var iconColor: MNColor = MNColor.EMPTY
    /**
     * ifDarkLight is evaluated when the model is built, so a model keeps the theme choice from its
     * creation.
     */
    var buttonBackgroundTint: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    var buttonBackgroundRes: Int = R.drawable.bg_sign_in_button
    var textColor: MNColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)

    companion object {
        // Leaves iconColor empty, so the component removes any tint and the Google icon keeps its
        // own colors.
        fun createForGoogle(): ExternalSocialSignInButtonModel = ExternalSocialSignInButtonModel().apply {
            label = MNString.fromStringRes(R.string.sign_in_with_google)
            icon = R.drawable.ic_google_multicolored
        }

        // Facebook and LinkedIn set a brand iconColor, which the component paints over their
        // icons.
        fun createForFacebook(): ExternalSocialSignInButtonModel = ExternalSocialSignInButtonModel().apply {
            label = MNString.fromStringRes(R.string.sign_in_with_facebook)
            iconColor = MNColor.fromColorRes(R.color.facebook_blue)
            icon = R.drawable.ic_facebook
        }

        fun createForLinkedIn(): ExternalSocialSignInButtonModel = ExternalSocialSignInButtonModel().apply {
            label = MNString.fromStringRes(R.string.sign_in_with_linked_in)
            iconColor = MNColor.fromColorRes(R.color.linkedin_blue)
            icon = R.drawable.ic_linked_in
        }
    }
}
