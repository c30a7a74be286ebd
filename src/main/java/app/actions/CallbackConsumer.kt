/*
 * Runs one of twenty-nine numbered callback bodies, chosen by the integer kind fixed at
 * construction, with a shared fallback for any other number. acceptThrows first casts the incoming
 * value to the type that kind expects. It then shows an error dialog or toast, logs, closes the
 * loading dialog, opens an AI chat screen, or drives the external onboarding navigator. The
 * generic T is unchecked, so the cast in each branch is what enforces the value type.
 */
package app.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

// Runs one of several callback bodies, selected by [kind].
class CallbackConsumer<T>(val kind : Int) : MNConsumer<T>, Serializable {
	/**
	 * Kinds 0, 2–4, 15–19 and 27 only cast, so their sole observable effect is a
	 * ClassCastException when the value has the wrong type.
	 */
	override fun acceptThrows(value: T) {
		when (kind) {
			0 -> {
				value as MoreMenuResult
			}
			1 -> {
				val error = value as CommandError
				DialogUtil.showError(error)
			}
			2 -> {
				value as CommandError
			}
			3 -> {
				value as CommandError
			}
			4 -> {
				value as CommandError
			}
			5 -> {
				val error = value as CommandError
				Timber.d("Failed to refresh current user: %s", error.message)
			}
			6 -> {
				value as CommandError
				// The warning is shown before LoadingDialog.close(), so the loading dialog is
				// dismissed even though this path handles a failure.
				ToastUtil.showWarning(R.string.error_no_results)
				LoadingDialog.close()
			}
			7 -> {
				val error = value as CommandError
				DialogUtil.showError(error)
			}
			8 -> {
				value as NavigationButtonModel
				Timber.d("Starting Chat Completion...")
				AiChatCompletionFragment().show()
			}
			9 -> {
				value as NavigationButtonModel
				Timber.d("Starting Chat Completion Items...")
				AiChatCompletionItemsFragment().show()
			}
			10 -> {
				value as NavigationButtonModel
				Timber.d("Starting Chat Completion Yes/No...")
				AiChatCompletionYesNoFragment().show()
			}
			11 -> {
				value as CommandError
				Timber.e("Failed to update the removal of coachmark for Flex Space.")
			}
			12 -> {
				val error = value as CommandError
				DialogUtil.showError(error)
			}
			13 -> {
				val error = value as CommandError
				DialogUtil.showError(error)
			}
			14 -> {
				val error = value as CommandError
				DialogUtil.showError(error)
			}
			15 -> {
				value as CommandError
			}
			16 -> {
				value as CommandError
			}
			17 -> {
				value as CommandError
			}
			18 -> {
				value as CommandError
			}
			19 -> {
				value as CommandError
			}
			20 -> {
				val data = value as InviteRequestUpdateData
				// Private-host approval is checked first, so data reporting both approval types
				// takes this branch.
				if (data.isPrivateHostApproval()) {
					ExternalOnboarding.beginStrategyWithMessages(
						ExternalOnboardingStrategy.COMPLETION,
						R.string.approval_private_host_title,
						R.string.approval_private_host_message)
				} else if (data.isPaidHostApproval()) {
					// The paid-host case passes R.string.action_confirm as its second string,
					// while the private-host case passes a message string.
					ExternalOnboarding.beginStrategyWithMessages(
						ExternalOnboardingStrategy.COMPLETION,
						R.string.approval_paid_host_title,
						R.string.action_confirm)
				} else {
					// When neither approval type applies, the message is built from the
					// ExternalOnboarding class's simple name, logged, and followed by
					// App.beginTerminalFailure().
					val message = "${ExternalOnboarding::class.simpleName}" +
						" needs to provide a valid callback to respond to Pusher event for Host Approval."
					Timber.e(message)
					App.beginTerminalFailure()
				}
			}
			21 -> {
				// Kind 21 takes any Throwable, and Timber.e(Throwable) logs it with its stack
				// trace.
				val error = value as Throwable
				Timber.e(error)
			}
			22 -> {
				value as ButtonModel
				// The button model is only cast, and its contents are ignored before the current
				// strategy is popped.
				ExternalOnboarding.navigator.popCurrentStrategy()
			}
			23 -> {
				val error = value as CommandError
				Timber.e("Continue Onboarding Failed: %s", error.message)
				DialogUtil.showError(error)
			}
			24 -> {
				value as ButtonModel
				// Starts the multi-tenant launch strategy directly on the network search screen.
				ExternalOnboarding.navigator.beginStrategy(
					ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
					ExternalOnboardingScreen.NETWORK_SEARCH)
			}
			25 -> {
				val error = value as CommandError
				DialogHelper.showErrorDialog(error)
			}
			26 -> {
				val success = value as Boolean
				// The loading dialog closes whether success is true or false.
				Timber.d("Sign Out Success: $success")
				LoadingDialog.close()
			}
			27 -> {
				value as Boolean
			}
			28 -> {
				value as TextModel
				ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
			}
			else -> {
				// Any kind outside 0–28, negative numbers included, lands here and must be given a
				// CommandError.
				val error = value as CommandError
				Timber.e(error)
			}
		}
	}
}
