/*
 * Opens a popup menu for picking either an assignee (kind 0, anchored to the user button) or a
 * squad (any other kind, anchored to the squad button). It fills the menu from the fragment's
 * userList or projectListData. Each item's id is its index in that list, so the
 * BugReportMenuListener attached to the menu can look the entry up again. The click listener
 * passes kind 2 to select the menu listener's user branch and kind 0 to select its project branch.
 */
package app.bugreport

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

internal class BugReportClickListener(val fragment: BugReporterFragment, val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View) {
        val popupMenu: PopupMenu
        val mainActivity = MBApplication.mainActivity
        when (kind) {
            0 -> {
                popupMenu = PopupMenu(mainActivity, fragment.binding.userButton)
                popupMenu.menuInflater.inflate(R.menu.menu_copy, popupMenu.menu)
                for (i in fragment.userList.indices) {
                    val userData = fragment.userList[i] as JiraUserData
                    val menu = popupMenu.menu
                    val displayName = userData.displayName
                    // An empty email falls back to the account id, so a user with no email shows
                    // as "displayName (accountId)".
                    val email = if (userData.emailAddress.length <= 0) userData.accountId else userData.emailAddress
                    // The item id is the list index i, which BugReportMenuListener later uses to
                    // read back the same entry.
                    menu.add(0, i, 0, String.format("%s (%s)", displayName, email))
                }
                // Any kind other than 0 picks the user-handling branch of BugReportMenuListener,
                // so kind 2 lands there.
                popupMenu.setOnMenuItemClickListener(BugReportMenuListener(fragment, 2))
                popupMenu.show()
            }
            else -> {
                popupMenu = PopupMenu(mainActivity, fragment.binding.squadButton)
                popupMenu.menuInflater.inflate(R.menu.menu_copy, popupMenu.menu )
                for (i in fragment.projectListData.projects.indices) {
                    val jiraProjectData = fragment.projectListData.projects[i] as JiraProjectData
                    popupMenu.menu.add(0, i, 0, jiraProjectData.name)
                }
                // Kind 0 picks the project-handling branch of BugReportMenuListener.
                popupMenu.setOnMenuItemClickListener(BugReportMenuListener(fragment, 0))
                popupMenu.show()
            }
        }
    }
}
