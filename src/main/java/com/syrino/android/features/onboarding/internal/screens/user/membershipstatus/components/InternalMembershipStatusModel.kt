package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The steps of the membership status list, in the order they are shown.
 */
class InternalMembershipStatusModel : BaseComponentModel<InternalMembershipStatusModel>() {
    private val stepList = arrayListOf<InternalMembershipStatusStep>()

    // A copy, so later changes do not alter a list already handed out.
    val steps: List<InternalMembershipStatusStep> get() = stepList.toList()

    fun addStep(step: InternalMembershipStatusStep) {
        // Steps show in the order added; adding the same step twice shows it twice.
        stepList.add(step)
    }

    fun clear() {
        // A list already read from steps keeps its entries.
        stepList.clear()
    }
}
