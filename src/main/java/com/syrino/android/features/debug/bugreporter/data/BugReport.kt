package com.syrino.android.features.debug.bugreporter.data

import app.dispatch2.DispatchAction
import callbacks.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.legacy.AppModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * A bug to file in Jira: the assignee's account id, the squad's project key, a title, a
 * description and the files attached to it.
 */
class BugReport(
    val user: String,
    val squad: String,
    val title: String,
    val description: String
) : Serializable {

    /**
     * Filled by attachFile and read by JiraFiler when it uploads the files.
     */
    val attachments = ArrayList<BugAttachment>()

    fun attachFile(attachment: BugAttachment) {
        attachments.add(attachment)
    }

    /** The body of Jira's create-issue call. */
    fun toIssue(): Map<String, Any> = mapOf(
        "fields" to mapOf(
            "project" to mapOf("key" to squad),
            "summary" to title,
            "description" to description,
            "issuetype" to mapOf("name" to "Bug"),
            "assignee" to mapOf("id" to user)
        )
    )

    companion object {
        /**
         * Builds a report and gathers the chosen attachments (the last screenshot, the logcat dump
         * and the logs kept in the database); onReady gets the report once every one is attached.
         */
        @JvmStatic
        fun generate(
            user: String,
            squad: String,
            title: String,
            description: String,
            includeScreenshot: Boolean,
            includeLogcat: Boolean,
            includeDatabaseLogs: Boolean,
            onReady: MNConsumer<BugReport>
        ) {
            val report = BugReport(user, squad, title, description)
            // A screenshot that is asked for but missing is left out, and it is not counted.
            val screenshot = if (includeScreenshot) AppModel.getInstance().screenShot else null

            // The count is set before any attachment starts, so a quick one cannot hand the report
            // on while others are still pending.
            val pending = Ref.IntRef()
            pending.element = (if (screenshot != null) 1 else 0) +
                (if (includeLogcat) 1 else 0) +
                (if (includeDatabaseLogs) 1 else 0)

            val onAllAttached = DispatchAction(pending, onReady, 4, report)
            // With nothing to attach, the report is handed on at once.
            if (pending.element <= 0) {
                onAllAttached.run()
                return
            }
            val onAttached = DispatchConsumer(report, pending, 1, onAllAttached)

            if (screenshot != null) {
                // The screenshot and logcat are attached at once on this thread; the database logs
                // come through a callback and may arrive after generate returns.
                onAttached.accept(BugAttachment.fromBitmap("screenshot.png", screenshot))
            }
            if (includeLogcat) {
                onAttached.accept(BugAttachment.fromText("logcat.txt", DebugHelper.logs))
            }
            if (includeDatabaseLogs) {
                DebugHelper.logsFromDB(MNConsumer { logs -> onAttached.accept(BugAttachment.fromText("db_logs.txt", logs)) })
            }
        }
    }
}
