/*
 * Runs one step of a member menu, picked by kind: ignoring a member, opening their profile,
 * opening a chat or showing their feed. Ignoring is a chain of instances. Kind 0 shows a
 * confirmation dialog whose confirm action is kind 1. Kind 1 sends the blacklist request with kind
 * 2 as its success action, and kind 2 reports the result. Each instance holds only the person and
 * the kind, so the next step can be built wherever it is needed.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.utils.sendNavigationCommand
import callbacks.DefaultOptionClick
import timber.log.Timber
import java.io.Serializable

public class MemberMenuAction(val person: Person, val kind: kotlin.Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                val user = User.current()
                // The check reads the current user's blacklist. A member who was already ignored
                // gets an information dialog with a single gutter action, and no second request is
                // sent.
                if (user.hasBlacklistedMember(person.id)) {
                    // Member is already ignored: show an informational dialog
                    val builder = SmallDialogBuilder()
                    builder.withTitle(MNString.fromStringRes(2131953524, person.fullName))
                    builder.withSubtitle(2131953523)
                    builder.withGutter(ActionWithTitle(2131953324))
                    builder.show()
                } else {
                    // Ask for confirmation before ignoring the member
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131953523)
                    builder.withSubtitle(MNString.fromStringRes(2131953522, person.fullName))
                    builder.withGutters(ActionWithTitle(2131952101),
                            ActionWithTitle(2131951807, MemberMenuAction(person, 1)))
                    builder.show()
                }
            }
            1 -> {
                // The dark loading dialog stays up while the request runs, and kind 2 closes it
                // when the request succeeds.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(FragmentNavigator.subscriptionHandler, person.id, MemberMenuAction(person, 2), DefaultOptionClick(27))
            }
            2 -> {
                LoadingDialog.close()
                // Feeds are marked stale because they were loaded before the member was ignored.
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.member_ignored_confirmation, person.fullName))
            }
            3 -> sendNavigationCommand(NavigateToProfile(person.id))
            4 -> {
                Timber.d("Chat Selected")
                PairConversationDetailFragment.launchForMember(person)
            }
            else -> MemberFeedFragment.create(person).show()
        }
    }
}
