package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import app.listing.callbacks.DataLoadCallback
import options.DefaultOptionClick
import java.io.Serializable

/**
 * Deferred session actions selected by [kind]:
 *  - 0: fetches the network [postId] with the captured subscriptions and reports to the captured consumer.
 *  - 1: shows the loading dialog and joins the SolmeBex when [subject] is "SolmeBex".
 *  - otherwise: removes [postId] from the user's blacklisted posts and runs [target].
 */
class DeferredSessionAction(
    val subject: Any,
    val postId: Long,
    val target: Serializable,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (this.kind) {
            0 -> {
                val subscriptions = this.subject as SubscriptionHandler
                val callback = this.target as MNConsumer<*>
                // Success goes to a fetch consumer holding the same subscriptions, post id and
                // callback; failure is routed through kind 22, which reports a MUAT failure.
                NetworkPresenter.getNetwork(subscriptions, this.postId, true, SessionNetworkFetchConsumer(subscriptions, this.postId, callback, 1), SessionCallbackRouter(22, callback))
            }
            1 -> {
                LoadingDialog.showDark()
                // The loading dialog shows for any subject, but the join is only requested when
                // the subject equals "SolmeBex".
                if (this.subject == "SolmeBex") {
                    // The captured target runs through DataLoadCallback once the join completes.
                    NetworkPresenter.joinSolmeBex(FragmentNavigator.getSubscriptionHandler(), this.postId, DataLoadCallback(17, this.target as MNAction), DefaultOptionClick(13))
                }
            }
            else -> {
                (this.subject as User).userData.blacklistedPostsMap.remove(this.postId)
                (this.target as MNAction).run()
            }
        }
    }
}
