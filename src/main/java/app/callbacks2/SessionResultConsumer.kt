/*
 * Dispatches one received value on caseId. Each branch casts the value to the type its case
 * expects, may log, and may run app-wide side effects such as closing loading dialogs, driving
 * onboarding navigation, launching the core or starting a terminal failure; it then reports to
 * target. Because target is held as MNConsumer<Any>?, callers must pair each caseId with a target
 * that accepts what that branch sends: a Boolean for the session and membership cases, and a
 * CommandError, BundleData or list for the others. Branches that call target with !! throw
 * NullPointerException when it is null, while the rest go through safeInvoke or ?.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Shared consumer whose [caseId] selects how the received value is handled
 * before the outcome is handed to [target].
 */
class SessionResultConsumer<T>(val caseId:Int, target: MNConsumer<*>?) : MNConsumer<T>,
    Serializable {
    /**
     * This cast is unchecked, so a target built for another value type is accepted here. Any
     * mismatch can only surface inside the target once a branch delivers to it.
     */
    @Suppress("UNCHECKED_CAST")
    val target = target as MNConsumer<Any>?

    @Throws(Exception::class)
    override fun acceptThrows(clazz: T) {
        // Each branch casts clazz without checking it, so a value of the wrong type for its caseId
        // throws ClassCastException before target is reached.
        when ( caseId ) {
            28 ->{
                val error = clazz as ExternalMembershipProblem
                Timber.d("Network and User Refresh Complete. Diagnosing problem...")
                AppUtil.closeGlobalLoadingDialogs()
                // The decision reads the status stored in AppSession, so that status must already
                // be refreshed. Target hears false when there is nothing to resolve, and true
                // after the membership status flow has begun.
                if (AppSession.membershipStatus.problem == ExternalMembershipProblem.NONE) {
                    Timber.d("problem is NONE; No error to resolve.")
                    MNCallback.safeInvoke(target, false)
                } else {
                    ExternalOnboarding.navigator.beginMembershipStatus()
                    MNCallback.safeInvoke(target, true)
                }
            }
            27 -> {
                val result = clazz as AppSessionResult
                Timber.d("Session Refresh Complete. Ready to Finish Boot...")
                target!!.accept(false)
            }
            26 -> {
                val result = clazz as AppSessionResult
                // On success, target hears true before the intermediate network is set to the
                // primary one and onboarding relaunches. On failure, target is not called here but
                // passed, with id 4, into the ErrorDialogCallback given to the error dialog.
                if (result.isSuccess) {
                    Timber.d("User Account Signed Out. Starting Onboarding...")
                    MNCallback.safeInvoke(target, true)
                    Timber.d("(Single Tenant Build) Setting Primary Network as Intermediate Network...")
                    AppSession.setIntermediateNetwork(AppConfig.getPrimaryNetwork())
                    ExternalOnboarding.navigator.beginRelaunch()
                } else {
                    Timber.w("Could not sign out user: ${result.originalError.message}")
                    DialogUtil.showError(result.originalError, ErrorDialogCallback(4, target))
                }
            }
            25 -> {
                val error = clazz as CommandError
                Timber.w("Critical error occurred when checking user membership status.")
                // Target hears false first, and then App.beginTerminalFailure receives the error's
                // string form.
                target!!.accept(false)
                App.beginTerminalFailure(error.toString())
            }
            24 -> {
                val problem = clazz as ExternalMembershipProblem
                // NONE gives true. NEEDS_TO_CONFIRM_NAME starts the completion flow without
                // calling target at all. Any other problem gives false and begins the membership
                // status flow.
                when (problem) {
                    ExternalMembershipProblem.NONE -> {
                        Timber.d("User Membership Status is VALID.")
                        target!!.accept(true)
                    }
                    ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME -> {
                        Timber.d("User needs to provide additional information")
                        ExternalOnboarding.navigator.beginCompletion()
                    }
                    else -> {
                        Timber.d("User Membership Status is NOT VALID.")
                        target!!.accept(false)
                        ExternalOnboarding.navigator.beginMembershipStatus()
                    }
                }
            }
            23 -> {
                val result = clazz as AppSessionResult
                // This follows the same pattern as case 26 but for account removal, and its
                // failure path builds the dialog callback with id 3.
                if (result.isSuccess) {
                    Timber.d("User Account Removed. Starting Onboarding...")
                    MNCallback.safeInvoke(target, true)
                    AppSession.setIntermediateNetwork(AppConfig.getPrimaryNetwork())
                    ExternalOnboarding.navigator.beginRelaunch()
                } else {
                    Timber.w("Could not remove user: ${result.originalError.message}")
                    DialogUtil.showError(result.originalError, ErrorDialogCallback(3, target))
                }
            }
            22 -> {
                val success = clazz as Boolean
                // Target receives true whether validation passed or failed. Only the side effect
                // differs: the core launches on success, and the app_launch_time monitor is
                // cancelled on failure.
                if (success) {
                    Timber.d("Membership Validation Passed! Launching Core...")
                    App.launchAppCore(true)
                    target!!.accept(true)
                } else {
                    Timber.d("Membership Validation Failed! Rerouted...")
                    FirebaseUtils.cancelMonitor("app_launch_time")
                    target!!.accept(true)
                }
            }
            21 -> {
                val error = clazz as CommandError
                Timber.d("Initial Fetch Failed: ${error.message}")
                MNCallback.safeInvoke(target, false)
            }
            20 -> {
                val error = clazz as CommandError
                Timber.e("Could not fetch existing member conversation: ${error.message}")
                MNCallback.safeInvoke(target, false)
            }
            19 -> {
                val error = clazz as CommandError
                // Cases 19, 17, 16 and 15 forward the error itself instead of a Boolean, and 17
                // and 15 skip the call entirely when target is null.
                MNCallback.safeInvoke((target),error)
            }
            18 -> {
                val returnValue = clazz as String
                // Kotlin's toBoolean yields true only for "true", ignoring case, so "TRUE" gives
                // true while "yes" or "1" give false.
                MNCallback.safeInvoke((target), returnValue.toBoolean())
            }
            17 -> {
                val error = clazz as CommandError
                target?.accept(error)
            }
            16 -> {
                val error = clazz as CommandError
                Timber.e("Network Search Failed: %s", error.message)
                MNCallback.safeInvoke((target), error)
            }
            15 ->{
                val clazz = clazz as CommandError
                Timber.w("Failed fetching upcoming events!")
                target?.accept(clazz)
            }
            14 ->{
                val error = clazz as CommandError
                Timber.d("Failed to query for hashtags: ${error.message}")
                target!!.accept(error)
            }
            13 ->{
                val data = clazz as ListData<*>
                // The items are copied into a new list before delivery. Case 11 is identical to
                // this one.
                target!!.accept(data.items.toList())
            }
            12 ->{
                val error = clazz as CommandError
                Timber.d("Failed to query for hashtags: ${error.message}")
                target!!.accept(error)
            }
            11 ->{
                val data = clazz as ListData<*>
                target!!.accept(data.items.toList())
            }
            10 ->{
                val clazz = clazz as CommandError
                // The error dialog is shown without a callback, and target still receives the same
                // error straight away.
                DialogUtil.showError(clazz)
                target!!.accept(clazz)
            }
            9 -> {
                val data = clazz as BundleData
                // This is the only case that forwards a BundleData rather than an error or a
                // Boolean.
                target!!.accept(data)
            }
            8 -> {
                // From here down to case 0, every branch forwards the CommandError unchanged and
                // requires a non-null target; the branches differ only by caseId.
                val error = clazz as CommandError
                target!!.accept(error)
            }
            7 -> {
                val error = clazz as CommandError
                target!!.accept(error)
            }
            6 -> {
                val commandError = clazz as CommandError
                target!!.accept(commandError)
            }
            5 -> {
                val error = clazz as CommandError
                target!!.accept(error)
            }

            4 ->{
                val error = clazz as CommandError
                target!!.accept(error)
            }
            3 ->{
                val error = clazz as CommandError
                target!!.accept(error)
            }
            2 -> {
                val error = clazz as CommandError
                target!!.accept(error)
            }
            1 -> {
                val er = clazz as CommandError
                target!!.accept(er)
            }
            0 -> {
                val error = clazz as CommandError
                target!!.accept(error)
            }
            else -> {
                // Any other caseId, such as 29 or -1, is treated as a failed refresh. The value
                // must be a CommandError, and target hears false.
                val error = clazz as CommandError
                Timber.d("Refresh Failed: ${error.message}")
                MNCallback.safeInvoke(target, false)
            }

        }
    }
}
