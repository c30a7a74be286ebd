/*
 * Acts as every callback in the bug reporter's load-and-file flow, with kind choosing the branch
 * and the input cast to the type that branch expects. Kind 4 starts a submission: it persists the
 * current selections and generates a report with a kind 1 consumer. Kind 1 passes that report to
 * JiraFiler with kind 2 for success and kind 3 for an error, and both of those clear
 * filingInProgress and close the loading dialog. Kinds 6 and 8 and above store the project and
 * user lists, and kinds 7 and 0 handle their errors. Each of these four clears its request flag
 * and closes the loading dialog.
 */
package app.bugreport

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

internal class BugReportResultConsumer<T>(
    val fragment: BugReporterFragment,
    val kind: Int
) : MNConsumer<T>, Serializable {
    public override fun acceptThrows(input: T) {
        when (kind) {
            0 -> {
                // Kind 0 is the user-list error, so it clears userListRequested, which is the flag
                // the user-list success branch also clears.
                val commandError = input as CommandError
                fragment.userListRequested = false
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }
            1 -> {
                val report = input as BugReport
                // Fresh consumers are made for the filing result, so the success and error
                // branches below are the ones that end the submission.
                JiraFiler.fileBug(
                    fragment,
                    report,
                    BugReportResultConsumer(fragment, 2),
                    BugReportResultConsumer(fragment, 3)
                )
            }
            2 -> {
                val jiraQueueData = input as JiraObjectData
                fragment.filingInProgress = false
                LoadingDialog.close()
                // The key of the created issue is shown as a debug toast before the reporter
                // dialog is dismissed.
                ToastUtil.showDebug(jiraQueueData.key)
                fragment.dialog?.dismiss()
            }
            3 -> {
                val commandError = input as CommandError
                DialogUtil.showError(commandError)
                fragment.filingInProgress = false
                LoadingDialog.close()
            }
            4 -> {
                // filingInProgress guards against double submission until kind 2 or 3, or a
                // generation failure, clears it.
                if (!fragment.filingInProgress) {
                    fragment.filingInProgress = true
                    LoadingDialog.showDark()
                    // The selections are saved before generation starts, so they are kept even if
                    // generating or filing later fails.
                    SharedPrefUtil.putString("pref_jira_user", fragment.jiraUser)
                    SharedPrefUtil.putString("pref_jira_user_friendly", fragment.jiraUserFriendly)
                    SharedPrefUtil.putString("pref_jira_squad", fragment.jiraSquad)
                    SharedPrefUtil.putString("pref_jira_squad_friendly", fragment.jiraSquadFriendly)
                    try {
                        BugReport.generate(
                            fragment.jiraUser,
                            fragment.jiraSquad,
                            fragment.binding.titleEditText.getTrimmedText(),
                            fragment.buildDescription(),
                            true,
                            true,
                            true,
                            BugReportResultConsumer(fragment, 1)
                        )
                    } catch (e: Throwable) {
                        // Any generation failure is shown and logged rather than propagated.
                        // filingInProgress is cleared and the loading dialog is closed here.
                        fragment.filingInProgress = false
                        LoadingDialog.close()
                        DialogUtil.showError(e.message ?: "No error message was provided")
                        Timber.w(e)
                    }
                }
            }
            // Kind 5 ignores its input and only re-evaluates whether submission is allowed.
            5 -> fragment.updateSubmitState()
            6 -> {
                val projectListData = input as JiraProjectListData
                fragment.projectsRequested = false
                LoadingDialog.close()
                fragment.projectListData = projectListData
                // The posted runnable focuses the title only if the user list is no longer
                // pending. For example, if projects arrive while users are still loading, this
                // focus is skipped. When the users arrive, the kind 1 runnable sees that
                // projectsRequested is false and focuses the title.
                fragment.post(FocusTitleRunnable(fragment, 0))
            }
            7 -> {
                val commandError = input as CommandError
                fragment.projectsRequested = false
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }
            else -> {
                // Every kind above 7 lands here, and the input must be a list of JiraUserData for
                // the cast to hold.
                val userList = input as List<JiraUserData>
                fragment.userListRequested = false
                LoadingDialog.close()
                fragment.userList = userList
                // Posts kind 1, which checks projectsRequested, so the focus waits until the
                // project list has also loaded.
                fragment.post(FocusTitleRunnable(fragment, 1))
            }
        }
    }
}
