/*
 * Supplies the plan selection screen: a footer without Next, a header subtitle, a signed-in-as row
 * and a sign-in or sign-out button. The row's visibility and the button's label follow AppSession
 * at construction. The fragment passes the loaded bundles to createPlanButtons, which turns every
 * plan into a primary button. A tap on one runs selectPlan, which stores a BundleData built from
 * the thin bundle, together with the plan, in ExternalOnboarding.userCredentials and then calls
 * goForward. beginStrategy only forwards to the shared navigator.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import app.delay.OnboardingStepConsumer2
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Lists the plans of the network's bundles; picking one stores the bundle and plan in the
 * onboarding credentials and moves on.
 */
class ExternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    companion object {
        /**
         * Read live from AppSession on each call, but the two models below read it only once, when
         * this model is built, so a later sign-in or sign-out does not relabel or unhide them.
         */
        fun isUserSignedIn(): Boolean = AppSession.hasCurrentUser
    }

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PLAN_SELECTION

    // A plan is picked from the list, so there is no Next.
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // When the base returns no footer, this property stays null and the flag is never set.
        isNextButtonVisible = false
    }

    // Shown only to a signed in member; a tap opens account management (OnboardingStepConsumer2
    // kind 0).
    val signedInAsModel = ExternalSignedInAsModel().apply {
        onClickHandler = OnboardingStepConsumer2(this@ExternalPlanSelectionFragmentModel, 0)
        if (!isUserSignedIn()) gone()
    }

    // Signs a signed in member out, or branches to sign in (DispatchConsumer kind 22).
    val signInSignOutButtonModel: ButtonModel = createSecondaryActionButtonModel(
        MNString.fromStringRes(if (isUserSignedIn()) R.string.club_prompt_sign_out else R.string.external_onboarding_sign_in)
    ).apply {
        componentStyle = OnLightOutlineButtonStyle()
        // The DispatchConsumer is built on each click from this model, the handler and kind 22,
        // and is then given the clicked button.
        onClickHandler = MNConsumer { DispatchConsumer(this@ExternalPlanSelectionFragmentModel, handler, 22).accept(it) }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.item_select_plan)
    }

    fun beginStrategy(
        strategyType: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    ) {
        // With the defaults, a plain call starts strategyType from NONE with popCurrent and deDup
        // false; all four values pass to the navigator unchanged.
        ExternalOnboarding.navigator.beginStrategy(strategyType, from, popCurrent, deDup)
    }

    /**
     * One button per plan of each bundle, labelled with the bundle name and the plan's price.
     */
    fun createPlanButtons(bundles: List<BundleThinData>): List<ButtonModel> =
        bundles.flatMap { bundle ->
            bundle.plans.map { plan ->
                createPrimaryActionButtonModel(
                    MNString.fromString("${bundle.name} · ${plan.name}")
                ).apply {
                    // Each click handler captures its own bundle and plan, so a button always
                    // selects the pair shown in its label.
                    onClickHandler = MNConsumer { selectPlan(bundle, plan) }
                }
            }
        }

    private fun selectPlan(bundle: BundleThinData, plan: PlanData) {
        Timber.d("Selected plan [%s] of bundle [%s]", plan.name, bundle.name)
        // Only id, name and archivedAt are copied from the thin bundle; any other BundleData
        // fields keep their defaults.
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(BundleData().apply {
            id = bundle.id
            name = bundle.name
            archivedAt = bundle.archivedAt
        }, plan)
        // goForward comes after the credentials are set, so the choice is stored before the flow
        // moves on.
        goForward()
    }
}
