/*
 * Runs one side effect chosen by kind, and holds no other state. Effects go straight to shared
 * objects: the external and internal onboarding navigators, the fragment back stack, legacy
 * analytics, toasts, the soft keyboard, chat conversations, the settings chat screen and a
 * full-screen dialog. Several kinds do the same thing. Back navigation is reached from kinds 3, 4,
 * 16, 19 and 26, and the keyboard from kinds 13 and 18.
 */
package app.onboarding.callbacks

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import timber.log.Timber

/** Parameterless action shared across screens; [kind] selects which action runs, some kinds do nothing. */
class NavigationAction(
    val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // Kind 0 calls beginCompletion directly. Kind 1 instead starts the COMPLETION strategy
            // through beginStrategy.
            0 -> { Timber.d("Entering Network (Completion)...")
                ExternalOnboarding.navigator.beginCompletion()
            }
            1 -> { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION) }
            // Sends one fixed analytics event and does not navigate.
            2 -> { LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_add-wallet-link") }
            // Shows the wallet-added toast first, then pops back the same way kind 4 does.
            3 -> { ToastUtil.showDefault(R.string.wallet_added_toast); FragmentNavigator.handleBackPressed() }
            4 -> { FragmentNavigator.handleBackPressed() }
            5 -> { }
            6 -> { Conversations.refresh() }
            7 -> { }
            8 -> { }
            9 -> { InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION) }
            10 -> { InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES) }
            11 -> { }
            12 -> { }
            13 -> { AppUtil.showKeyboard() }
            14 -> { }
            // Builds a new SettingsChatFragment each time and shows it.
            15 -> { SettingsChatFragment().show() }
            16 -> { FragmentNavigator.handleBackPressed() }
            17 -> { }
            18 -> { AppUtil.showKeyboard() }
            19 -> { FragmentNavigator.handleBackPressed() }
            20 -> { }
            // Calls beginLaunch on the same navigator before it starts INTERNAL_GATES. Kind 10
            // starts the same strategy without beginLaunch.
            21 -> { val navigator = InternalOnboarding.navigator
                        navigator.beginLaunch()
                        navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
                   }
            // Sets a flag on BaseCompositeComponent itself rather than on one instance. No kind in
            // this file sets it back to false.
            22 -> { BaseCompositeComponent.animationsEnabled = true }
            23 -> { FullScreenContainerDialog.dismissIfShowing() }
            24 -> { }
            25 -> { }
            26 -> { FragmentNavigator.handleBackPressed() }
            27 -> { }
            28 -> { }
            else -> { }
        }
    }
}
