package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/**
 * One row in the membership status list; onExecute is null for steps that only show state and
 * cannot be tapped.
 */
class ExternalMembershipStatusStep(
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val onExecute: MNAction? = null
) {
    /**
     * Runs the step's action, if it has one.
     */
    fun execute() {
        // A step without an action does nothing here, so callers need no null check.
        onExecute?.run()
    }
}
