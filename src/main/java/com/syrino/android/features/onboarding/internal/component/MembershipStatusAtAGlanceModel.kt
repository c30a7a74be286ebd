package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A one-line banner that states where the member's membership stands; tapping it runs the
 * model's click handler.
 */
class MembershipStatusAtAGlanceModel : BaseComponentModel<MembershipStatusAtAGlanceModel>() {
    /**
     * Empty until set; the component puts it in its status label.
     */
    var statusText: MNString = MNString.EMPTY
}
