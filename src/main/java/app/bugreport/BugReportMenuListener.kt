/*
 * Handles a pick from the popup menus built by BugReportClickListener. The item id is used as an
 * index into the fragment's list. Kind 0 stores the project's key and name, and any other kind
 * stores the user's accountId and displayName. Both branches show the friendly name on the button,
 * refresh submit state and return true to consume the click. As an MNResponder, accept dismisses
 * the fragment's dialog.
 */
package app.bugreport

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

internal class BugReportMenuListener(
    val fragment: BugReporterFragment,
    val kind: Int
) : PopupMenu.OnMenuItemClickListener, MNResponder<Any, Any> {
    public override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            0 -> {
                // The itemId is the index that was assigned when the menu was built, so the list
                // must hold the same entries it had when the menu opened.
                val jiraProject = fragment.projectListData.projects[item.itemId] as JiraProjectData
                // The key is kept for filing, while the name is only shown on the button.
                fragment.jiraSquad = jiraProject.key
                fragment.jiraSquadFriendly = jiraProject.name
                fragment.binding.squadButton.text = fragment.jiraSquadFriendly
                fragment.updateSubmitState()
                true
            }
            else -> {
                val userData = fragment.userList[item.itemId] as JiraUserData
                fragment.jiraUser = userData.accountId
                fragment.jiraUserFriendly = userData.displayName
                fragment.binding.userButton.text = fragment.jiraUserFriendly
                fragment.updateSubmitState()
                true
            }
        }
    }

    /**
     * The input is ignored. Any call dismisses the dialog if one is showing and reports true.
     */
    override fun accept(input: Any): Any {
        fragment.dialog?.dismiss()
        return true
    }
}
