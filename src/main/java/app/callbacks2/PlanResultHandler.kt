/*
 * Handles a pair of results for the plan settings screen, and mode picks how the pair is read.
 * Modes 0 and 1 read it as an onboarding result status and an optional command error, and both set
 * shouldGoBack on CANCELED. Only mode 0 reacts to ERROR: it rebuilds the body components and posts
 * a recovery runnable. Any other mode reads the pair as a text component and link info, and opens
 * the browser link that matches.
 */
package app.callbacks2

import app.dispatch.ErrorRecoveryRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable

class PlanResultHandler(
    val fragment: SettingsPlanFragment,
    val mode: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                // An unchecked cast: a first value that is not an InternalOnboardingResultStatus
                // throws ClassCastException here, and a null throws as well.
                val resultStatus = first as InternalOnboardingResultStatus
                val error = second as CommandError?
                when (resultStatus) {
                    InternalOnboardingResultStatus.CANCELED -> {
                        fragment.shouldGoBack = true
                    }
                    // These statuses are listed with empty bodies, so every enum value is covered
                    // and none of them changes the fragment.
                    InternalOnboardingResultStatus.PLAN_PURCHASED,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.SUCCESS,
                    InternalOnboardingResultStatus.ALREADY_ACTIVE_BUNDLE,
                    InternalOnboardingResultStatus.ALREADY_INVOLVED_IN_RANGE,
                    InternalOnboardingResultStatus.ALREADY_INTERNAL_IN_RANGE,
                    InternalOnboardingResultStatus.DISMISSED -> {
                    }
                    // The old body components are cleared before onSetupComponents runs again. The
                    // recovery runnable is posted last, so it runs later through the fragment and
                    // not inside this call.
                    InternalOnboardingResultStatus.ERROR -> {
                        fragment.clearBodyComponents()
                        fragment.onSetupComponents()
                        fragment.post(ErrorRecoveryRunnable(fragment, 11))
                    }
                }
            }
            1 -> {
                val resultStatus = first as InternalOnboardingResultStatus
                val error = second as CommandError?
                when (resultStatus) {
                    InternalOnboardingResultStatus.CANCELED -> {
                        fragment.shouldGoBack = true
                    }
                    // Unlike mode 0, this mode puts ERROR with the statuses that do nothing, so an
                    // error leaves the screen as it is.
                    InternalOnboardingResultStatus.PLAN_PURCHASED,
                    InternalOnboardingResultStatus.ERROR,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.SUCCESS,
                    InternalOnboardingResultStatus.ALREADY_ACTIVE_BUNDLE,
                    InternalOnboardingResultStatus.ALREADY_INVOLVED_IN_RANGE,
                    InternalOnboardingResultStatus.ALREADY_INTERNAL_IN_RANGE,
                    InternalOnboardingResultStatus.DISMISSED -> {
                    }
                }
            }
            else -> {
                // The cast is to a nullable type, so a null first value is accepted here. Only the
                // link info decides what happens next.
                val component = first as TextComponent?
                val linkInfo = second as LinkInfo
                // The URL is compared with resolved string resources, and a URL that matches
                // neither opens nothing. The branches are checked in order, so if both strings
                // resolve to the same text, only the Apple manage link opens.
                when (linkInfo.url) {
                    fragment.resolveString(R.string.link_mb_subscription_manage_apple) ->
                        AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                    fragment.resolveString(R.string.link_mb_help_page) ->
                        AppUtil.launchBrowser(AppConfig.helpPageLink)
                }
            }
        }
    }
}
