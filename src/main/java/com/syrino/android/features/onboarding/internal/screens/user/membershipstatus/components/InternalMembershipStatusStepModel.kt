package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentDefaultStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One membership status step row: its title, its subtitle, and the style of its state.
 */
class InternalMembershipStatusStepModel : BaseComponentModel<InternalMembershipStatusStepModel>() {
    var title: MNString = MNString.EMPTY
    // Shown as given, so it is plain text.
    var subtitle: String = ""
    /**
     * Starts with the default style; assign another to show a different state.
     */
    var componentStyle: ExternalMembershipStatusStepComponentStyle = ExternalMembershipStatusStepComponentDefaultStyle()
}
