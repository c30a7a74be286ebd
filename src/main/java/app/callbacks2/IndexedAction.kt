/*
 * Serializable MNAction that picks one of several unrelated UI callbacks by caseIndex and
 * reinterprets payload, target and flag for that case. Casts happen only when runThrows runs, so a
 * wrong pairing of index and argument types fails then with ClassCastException, not at
 * construction. The flag chooses a branch in most cases: the notification state, share kind, back
 * versus space navigation, or whether to record a visit. Instances are plain value holders, so one
 * instance can be run more than once.
 */
package app.callbacks2

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.NavigateToSpaceCoroutine
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Action whose behaviour is selected by [caseIndex].
 */
class IndexedAction(
        val caseIndex: Int,
        val payload: Any?,
        val target: Any?,
        val flag: Boolean
) : MNAction, Serializable {

    /**
     * Same fields in a different parameter order, with target first and the case id last; it only
     * forwards to the primary constructor.
     */
    constructor(target: Any?, payload: Any?, flag: Boolean, caseId: Int) : this(caseId, payload, target, flag) {}

    /**
     * Fixes caseIndex to 5, which no explicit branch matches, so it always lands in the coursework
     * else branch with onDone as payload and model as target.
     */
    constructor(model: CourseworkCompositeModel, flag: Boolean, onDone: MNAction) : this(5, onDone, model, flag) {}

    /**
     * Any index outside 0 to 4 falls into the else branch, which casts target to
     * CourseworkCompositeModel and throws for other targets.
     */
    override fun runThrows() {
        when (caseIndex) {
            // The switch is marked idle first; payload must be the SpaceManagementFragment and
            // flag is the new notification state.
            0 -> {
                (target as SwitchModel).markIdle()
                (payload as SpaceManagementFragment).run {

                    space.receiveNotifications = flag

                    // The user-level disabled set mirrors the space flag: flag false adds space.id
                    // to the set, and flag true removes it.
                    if (flag) {
                        User.current().removeNotificationDisabledSpace(space.id)
                    } else {
                        User.current().addNotificationDisabledSpace(space.id)
                    }
                }
            }
            // Builds a PairConversationDetailFragment and hands it to the target consumer; payload
            // may be null because the cast is to Conversation?.
            1 -> {
                (target as MNConsumer<Any>).accept(
                        PairConversationDetailFragment().apply {
                          // Arguments already set on the fragment are kept and extended; a new
                          // Bundle is made only when none exist.
                          this.arguments = (this.arguments ?: Bundle()).apply {
                            putSerializable("conversation", payload as Conversation?)
                            putSerializable("input_focused", flag)
                          }
                        })
            }
            // The loading dialog is closed on every path before any navigation happens.
            2 -> {
                LoadingDialog.close()

                // With flag true the target is never cast, so it may be any type or null.
                if (flag) {
                    FragmentNavigator.handleBackPressed()
                } else {
                    (target as PostFragment).run {
                        // When navigateAfterCreation is true, the full-screen dialog is dismissed before
                        // navigating to the tag's space; otherwise this is treated as a plain back
                        // navigation.
                        if (navigateAfterCreation) {
                            // The full-screen dialog is dismissed before the coroutine starts, so
                            // it is no longer showing when navigation to the space begins.
                            FullScreenContainerDialog.forceDismissIfShowing(true)
                            // Runs in the fragment's lifecycleScope, so the navigation is
                            // cancelled if the fragment's lifecycle ends first; payload must be a
                            // Tag.
                            lifecycleScope.launch(block = NavigateToSpaceCoroutine(this, payload as Tag, null))
                        } else {
                           FragmentNavigator.handleBackPressed()
                        }
                    }
                }
            }
            3 -> {
                // Only this cast runs here: any other target throws ClassCastException, and
                // otherwise the case has no effect.
                target as LiveBroadcastFragment
                // Written against another version of LiveBroadcastFragment, whose viewModel,
                // unsubscribeFromChime, leaveChimeAsObserver and processJoinResponse are not in the first commit.
                // (target as LiveBroadcastFragment).run {
                // // The user stops observing if flag is set or the live space is transmitting; the
                // // join response is processed in either case.
                // if ((flag || viewModel.liveSpace.isTransmitting)) {
                //     unsubscribeFromChime()
                //     leaveChimeAsObserver = true
                // }
                //
                // processJoinResponse(payload as ChimeMeetingData) }
            }
            // Target must be a Context, and payload a PostCard.
            4 -> {
                val context = target as Context
                (payload as PostCard).run {

                // flag true also requires the card to be an EventCard, or the cast below throws.
                if (flag) {
                    AppUtil.launchShareEventInstanceCard(context, this as EventCard)
                } else {
                    AppUtil.launchShareCard(context, this)
                } }
            }
            else -> {
                (target as CourseworkCompositeModel).run {
                    // Both conditions are required, and the field is only ever set to true here,
                    // never reset; a card without the "visited" criterion or flag false leaves it
                    // unchanged.
                    if (courseItemCard.hasCompletionCriteria("visited") && flag) {
                        hasSentVisitedCompletionToServer = true
                    }

                    // The error listener is cleared before onDone runs, so the callback sees the
                    // model without it.
                    pendingErrorClickListener = null
                    (payload as MNAction).run()
                }
            }
        }
    }

}
