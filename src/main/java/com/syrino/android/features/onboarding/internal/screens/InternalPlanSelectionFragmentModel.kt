/*
 * View model for the plan selection screen. It names the screen and supplies the split header
 * model used by the fragment. It sets the header subtitle to the select-plan text. It builds a
 * footer with the next button hidden and back clicks sent to goBack.
 */
package com.syrino.android.features.onboarding.internal.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

/**
 * The plan selection screen for internal onboarding.
 */
@StabilityInferred(parameters = 0)
class InternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.PLAN_SELECTION
    /**
     * The fragment's HorizontalSplitContainerComponent uses this model, so its column setting
     * applies to the header row.
     */
    val headerContainerViewModel = HorizontalSplitContainerModel().apply {
        setColumnWidth(2)
    }
    /**
     * The subtitle is applied again on each read; if the base model returns no header, this stays
     * null.
     */
    override val headerModel: InternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            subTitle = MNString.fromStringRes(R.string.item_select_plan)
        }
    /**
     * Built once when the model is constructed, so the fragment's later change to
     * isBackButtonVisible changes this same instance.
     */
    override val footerModel =
        InternalOnboardingFooterModel().apply {
            isNextButtonVisible = false
            onBackClickHandler = {
                goBack()
            }
        }

    val descriptionText: MNString
        get()
        {
            return TODO("Display the correct text for this scenario. It currently references Networks" +
                        " when it ought to be Spaces.https://issues.example/browse/MM-7060")
        }
}
