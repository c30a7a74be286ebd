/*
 * Builds the form used to compose a bug report: a title bar with a submit button, user and squad
 * pickers, text fields, and the screenshot held in AppModel. On view creation it restores the last
 * chosen user and squad from shared preferences. It also shows a loading dialog and asks JiraFiler
 * for the user and project lists, passing callback objects. Submit stays disabled until user,
 * squad and title are all non-blank, and that is rechecked on every title change. buildDescription
 * joins the text fields into one description string.
 */
package com.syrino.android.features.debug.bugreporter.screens

import com.syrino.android.contexts.MBApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.bugreport.BugReportClickListener
import app.bugreport.BugReportResultConsumer
import app.dispatch2.LazyValueProvider
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.databinding.BugReportFragmentBinding
import com.syrino.android.extensions.get
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import org.apache.commons.lang3.StringUtils

class BugReporterFragment : MBFragment(), DisableSpaceContext {

    /**
     * Set in onCreateView; buildDescription and updateSubmitState read it, so neither may run
     * before the view exists.
     */
    lateinit var binding: BugReportFragmentBinding
    /**
     * These flags are set before each request starts, so a later onCreateView on the same instance
     * does not request the lists again.
     */
    var userListRequested: Boolean = false
    var projectsRequested: Boolean = false
    var filingInProgress: Boolean = false

    /**
     * onCreateView overwrites these defaults with whatever SharedPrefUtil.getString returns, so
     * the squad defaults only hold before the view is created.
     */
    var jiraUser = ""
    var jiraUserFriendly = ""
    var jiraSquad = "MN"
    var jiraSquadFriendly = "Example Team"

    var userList: List<Any?> = arrayListOf()
    var projectListData: JiraProjectListData = JiraProjectListData()

    val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))

    val lazyValue = lazy(LazyValueProvider(this, 25))

    /**
     * The view counts as available only while the fragment is resumed.
     */
    override val isViewAvailable: Boolean
        get() = isResumed

    /** The report dialog that hosts this page; it is dismissed once the bug is filed. */
    val dialog: DialogFragment?
        get() = parentFragment as? DialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bug_report_fragment, container, false)
        binding = BugReportFragmentBinding.bind(view)

        // Configures the title bar model before it is attached and rendered below.
        titleComponent.model.setColorStyle(TitleColorStyle.DEFAULT_DEBUG)
            .setPrimaryLeftAsBack {
                // The back arrow hands off to the main activity's back handling and returns true
                // from the handler.
                MBApplication.mainActivity.onBackPressed()
                true
            }
            .setTitle(R.string.report_bug)
            .setPrimaryRightTextButton(R.string.submit, BugReportResultConsumer(this, 4))
            .togglePrimaryRightEnabled(false)

        titleComponent.attachToFragment(this, binding.topBarLayout.root).renderAndPopulate()

        // Set watcher to bug title edit text
        binding.titleEditText.addAfterTextChangedWatcher { s -> updateSubmitState() }

        // Set click listeners
        binding.userButton.setOnClickListener(BugReportClickListener(this, 0))
        binding.squadButton.setOnClickListener(BugReportClickListener(this, 1))

        // set screen shot
        if (AppModel.getInstance().screenShot != null) {
            binding.screenshotImageView.setImageBitmap(AppModel.getInstance().screenShot)
        }

        // get cached user and squad from shared preferences
        jiraUser = SharedPrefUtil.getString("pref_jira_user")
        jiraUserFriendly = SharedPrefUtil.getString("pref_jira_user_friendly")
        // The cached user is shown only when both the id and its display name are non-blank.
        // Otherwise the button shows the placeholder resource.
        if (StringUtils.isNoneBlank(jiraUser, jiraUserFriendly)) {
            binding.userButton.text = jiraUserFriendly
        } else {
            binding.userButton.setTextRes(R.string.bug_report_user)
        }

        jiraSquad = SharedPrefUtil.getString("pref_jira_squad")
        jiraSquadFriendly = SharedPrefUtil.getString("pref_jira_squad_friendly")
        // The squad follows the same rule: both the squad id and its display name must be
        // non-blank for the button to show it.
        if (StringUtils.isNoneBlank(jiraSquad, jiraSquadFriendly)) {
            binding.squadButton.text = jiraSquadFriendly
        } else {
            binding.squadButton.setTextRes(R.string.bug_report_squad)
        }

        // if the user or projects list is not retrieved, retrieve it
        if (!userListRequested) {
            userListRequested = true
            LoadingDialog.showDark()
            JiraFiler.getUserList(
                this@BugReporterFragment,
                BugReportResultConsumer(this, 8),
                BugReportResultConsumer(this, 0)
            )
        }
        if (!projectsRequested) {
            projectsRequested = true
            LoadingDialog.showDark()
            JiraFiler.getProjectsList(
                this@BugReporterFragment,
                BugReportResultConsumer(this, 6),
                BugReportResultConsumer(this, 7)
            )
        }

        return view
    }

    /**
     * Produces four blocks separated by blank lines: the free description first, then steps,
     * expected results and actual results, each under a heading wrapped in asterisks, which Jira
     * markup renders bold. A blank field becomes the not-applicable string. For example, empty
     * steps give the steps heading followed by that string. The result ends with two newlines.
     */
    fun buildDescription(): String {
        return buildString {
            append(binding.descriptionEditText.getTrimmedText().getIfNotBlank(R.string.not_applicable.get(this@BugReporterFragment)))
            append('\n')
            append('\n')
            append("*${R.string.steps_to_reproduce.get(this@BugReporterFragment)}:*")
            append('\n')
            append(binding.stepsEditText.getTrimmedText().getIfNotBlank(R.string.not_applicable.get(this@BugReporterFragment)))
            append('\n')
            append('\n')
            append("*${R.string.expected_results.get(this@BugReporterFragment)}:*")
            append('\n')
            append(binding.expectedResultsEditText.getTrimmedText().getIfNotBlank(R.string.not_applicable.get(this@BugReporterFragment)))
            append('\n')
            append('\n')
            append("*${R.string.actual_results.get(this@BugReporterFragment)}:*")
            append('\n')
            append(binding.actualResultsEditText.getTrimmedText().getIfNotBlank(R.string.not_applicable.get(this@BugReporterFragment)))
            append('\n')
            append('\n')
        }

    }

    /**
     * All three values are checked on each call. For example, a restored user and squad with an
     * empty title leaves submit disabled until a non-blank character is typed.
     */
    fun updateSubmitState() {
        val model = titleComponent.model
        val canEnable = jiraUser.isNotBlank() && jiraSquad.isNotBlank() && binding.titleEditText.isNotBlank

        model.togglePrimaryRightEnabled(canEnable)
            .markDirty()
    }

    companion object

}
