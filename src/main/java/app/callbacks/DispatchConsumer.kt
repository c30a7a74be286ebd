package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer selected by [code] over the values captured with it.
 */
class DispatchConsumer<T : Any>(
    private val first: Any?,
    private val second: Any?,
    private val code: Int,
    private val third: Any?
) : MNConsumer<T>, Serializable {

    /** The membership form: the status data, the status it belongs to and the action to run next. */
    constructor(statusData: ExternalMembershipStatusData, status: ExternalMembershipStatus, action: MNAction, code: Int) :
        this(statusData, status, code, action)

    /**
     * The secondary constructor puts [code] in third place, so the action lands in [third]. Each
     * case casts its captured values to fixed types, so a mismatch fails here with
     * ClassCastException, not when the consumer is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        when (code) {
            // The saved answers are restored with the status's questions before going on.
            5 -> {
                val statusData = first as ExternalMembershipStatusData
                val answers = value as RequestAccessAnswerListData
                // The status's questions are set before its saved answers are restored; the status
                // data and the next action follow.
                ExternalOnboarding.requestAccess.setQuestions(statusData.bundle.profileQuestions)
                ExternalOnboarding.requestAccess.restoreAnswers(answers.answers)
                (second as ExternalMembershipStatus).membershipStatusData = statusData
                (third as MNAction).run()
            }

            // The request-access status could not be fetched: the error goes to the caller.
            6 -> {
                val error = value as CommandError
                Timber.d("Could not fetch request access status: %s", error.message)
                // The caller's consumer may be null and is passed as it is.
                MNCallback.safeInvoke(third as MNConsumer<CommandError>?, error)
            }

            // The purchase failed: the button is released and the error shown.
            12 -> {
                val error = value as CommandError
                Timber.d("Could not buy bundle: %s", error.message)
                (first as LegacyButtonModel).markIdle()
                // The button is released before the error is shown.
                DialogUtil.showError(error)
            }

            // The event's more menu closed; a result other than dismissal is logged for the list.
            21 -> {
                // Every result is only logged; nothing else happens.
                val result = value as MoreMenuResult
                Timber.d("Event menu result: %d", result.menuAction)
            }

            else -> throw IllegalArgumentException("Unknown consumer code: $code")
        }
    }
}
