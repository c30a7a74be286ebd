package com.syrino.android.features.debug.bugreporter

import android.util.Base64
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.DynamicCommandService
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Files bug reports to Jira through its REST API, signed in with the reporter account from the
 * app config (basic auth of jira_reporter_email and jira_reporter_key). It also keeps the flag
 * that stops a second report dialog from opening while one is showing.
 */
object JiraFiler {

    /** The Jira server: the "syrino.jira.url" system property, else the app's server (Config). */
    private val JIRA_BASE_URL: String
        get() = System.getProperty("syrino.jira.url")?.takeIf { it.isNotBlank() } ?: Config.getServerUrl()
    /**
     * Users are listed for this project key only.
     */
    private const val USERS_PROJECT = "MN"
    /**
     * At most this many users are fetched in one call.
     */
    private const val USERS_LIMIT = 1000
    private const val ACCEPT_JSON = "application/json"

    /**
     * Callers must clear this with markFilingBug(false) when the dialog closes; nothing here
     * resets it.
     */
    private var filingBug = false

    @JvmStatic
    fun isFilingBug(): Boolean = filingBug

    @JvmStatic
    fun markFilingBug(filing: Boolean) {
        filingBug = filing
    }

    /**
     * Looked up again on each access, so a changed syrino.jira.url takes effect on the next call.
     */
    private val service: DynamicCommandService
        get() = CommandExecutor.getDynamicCommandService(JIRA_BASE_URL, false)

    /**
     * Built from the current config on each call. NO_WRAP keeps the value on one line, because a
     * line break would split the header. For example, "a:b" becomes "Basic YTpi".
     */
    private val basicToken: String
        get() = "Basic " + Base64.encodeToString(
            "${AppConfig.jiraAuthEmail}:${AppConfig.jiraAuthKey}".toByteArray(),
            Base64.NO_WRAP
        )

    @JvmStatic
    fun getUserList(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<JiraUserData>>, onError: MNConsumer<CommandError>) {
        Command<List<JiraUserData>>().send(
            handler,
            service.jiraGetUsers(basicToken, ACCEPT_JSON, USERS_PROJECT, "", USERS_LIMIT),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getProjectsList(handler: SubscriptionHandler?, onSuccess: MNConsumer<JiraProjectListData>, onError: MNConsumer<CommandError>) {
        Command<JiraProjectListData>().send(
            handler,
            service.jiraGetProjects(basicToken, ACCEPT_JSON, arrayOf("live")),
            onSuccess,
            onError
        )
    }

    /**
     * Creates the issue, then uploads the report's attachments to it one after the other; the
     * created issue goes to onSuccess once the last upload is done.
     */
    @JvmStatic
    fun fileBug(handler: SubscriptionHandler?, report: BugReport, onSuccess: MNConsumer<JiraObjectData>, onError: MNConsumer<CommandError>) {
        // The issue is created first, because the uploads need its key.
        Command<JiraObjectData>().send(
            handler,
            service.jiraFileBug(basicToken, ACCEPT_JSON, ACCEPT_JSON, report.toIssue()),
            MNConsumer { issue -> uploadAttachments(handler, issue, report.attachments, 0, onSuccess, onError) },
            onError
        )
    }

    private fun uploadAttachments(
        handler: SubscriptionHandler?,
        issue: JiraObjectData,
        attachments: List<BugAttachment>,
        index: Int,
        onSuccess: MNConsumer<JiraObjectData>,
        onError: MNConsumer<CommandError>
    ) {
        // Past the end means every file is uploaded; with no attachments, success follows the
        // creation at once.
        if (index >= attachments.size) {
            onSuccess.accept(issue)
            return
        }
        // Uploads run one at a time. The first failure stops the chain and goes to onError, and
        // the issue keeps the files uploaded before it.
        Command<List<JiraObjectData>>().send(
            handler,
            service.jiraUploadFile(basicToken, "no-check", issue.key, attachments[index].toPart()),
            MNConsumer { uploadAttachments(handler, issue, attachments, index + 1, onSuccess, onError) },
            onError
        )
    }
}
