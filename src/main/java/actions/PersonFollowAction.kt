/*
 * Runs one step of following, unfollowing, blocking or unblocking a person, with the step picked
 * by mode. The request modes (0, 1, 2 and 6) call NetworkPresenter and hand it a new
 * PersonFollowAction for the same person and callback with a result mode, so the follow-up runs in
 * this same class: 0 leads to 7, 1 to 5, 2 to 4, and 6 to 8, which falls to the else branch. Mode
 * 3 sends no request and only opens a confirmation dialog whose confirm action runs mode 6. The
 * result modes report "FOLLOW" or "BLOCK" to the callback.
 */
package actions

import app.callbacks2.CompletionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import handlers.DefaultOptionClick
import com.syrino.android.models.utils.MoreMenuResult
import java.io.Serializable
import timber.log.Timber

class PersonFollowAction(val person: Person, val callback: MNConsumer<String>, val mode: Int) : MNAction, Serializable {

    override fun runThrows() {
        when(mode) {
            0 -> {
                Timber.d("Unfollow Selected")
                // The follow-up is mode 7, which reports the same "FOLLOW" string as a follow, so
                // the callback learns what kind of change happened but not which way it went.
                NetworkPresenter.unFollowUser(FragmentNavigator.subscriptionHandler, person.id, PersonFollowAction(person, callback, 7), DefaultOptionClick(23))
            }
            1 -> {
                Timber.d("Follow Selected")
                NetworkPresenter.followUser(FragmentNavigator.subscriptionHandler, person.id, PersonFollowAction(person, callback, 5), DefaultOptionClick(17))
            }
            2 -> {
                NetworkPresenter.unBlacklistMember(FragmentNavigator.subscriptionHandler, person.id, PersonFollowAction(person, callback, 4), DefaultOptionClick(15))
            }
            3 -> {
                Timber.d("Block Selected")
                // The block is confirmed first: the first gutter action ends through
                // CompletionCallback without any request, and the second runs mode 6.
                SmallDialogBuilder(SmallDialog()).apply {
                    withTitle(MNString.fromStringRes(2131951809, person.firstName))
                    withSubtitle(2131951808)
                    withGutters(
                            ActionWithTitle(2131951873, CompletionCallback(15, DefaultOptionClick<MoreMenuResult>(21))),
                            ActionWithTitle(2131951807, PersonFollowAction(person, callback, 6))
                    )
                }.show()
            }
            4 -> {
                // Unblock succeeded
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(2131953993, person.firstName))

                // Unblock and block both report "BLOCK", just as follow and unfollow both report
                // "FOLLOW".
                MNCallback.safeInvoke(callback, "BLOCK")
            }
            5 -> {
                Timber.d("Successfully followed user ${person.id}")
                MNCallback.safeInvoke(callback, "FOLLOW")
            }
            6 -> {
                // The dark loading dialog stays open while the blacklist call runs, and the mode 8
                // follow-up closes it.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(FragmentNavigator.subscriptionHandler, person.id, PersonFollowAction(person, callback, 8), DefaultOptionClick(25))
            }
            7 -> {
                Timber.d("Successfully unfollowed user ${person.id}")
                MNCallback.safeInvoke(callback, "FOLLOW")
            }
            else -> {
                // Block succeeded
                LoadingDialog.close()
                // Every mode outside 0 to 7 lands here, including the 8 passed from mode 6.
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(2131953990, person.firstName))

                MNCallback.safeInvoke(callback, "BLOCK")
            }
        }
    }
}
