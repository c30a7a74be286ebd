/*
 * Holds the data that ExternalMembershipStatusStepComponent reads when it populates one step row.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentDefaultStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One membership status step row: its title, its subtitle, and the style of its state.
 */
class ExternalMembershipStatusStepModel : BaseComponentModel<ExternalMembershipStatusStepModel>() {
    /**
     * Rows whose texts are never set show no text.
     */
    var title: MNString = MNString.EMPTY
    var subtitle: MNString = MNString.EMPTY
    /**
     * The component asks this style for the title colour, so the default style applies unless a
     * caller sets another one.
     */
    var componentStyle: ExternalMembershipStatusStepComponentStyle = ExternalMembershipStatusStepComponentDefaultStyle()
}
