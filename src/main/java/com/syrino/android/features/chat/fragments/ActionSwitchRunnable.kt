/*
 * Packs many unrelated UI callbacks into one serializable MNAction. A caller builds it with two
 * untyped objects and a numeric case, and runThrows casts those objects to the types that case
 * expects before driving the fragments, dialogs, models or network calls involved. Each case reads
 * first as the target and second as its argument, so a type value paired with objects of other
 * classes fails at the cast when run. Several cases finish by running a continuation passed as the
 * argument, so the caller's follow-up runs only after the screen state has been updated.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import android.os.Bundle
import app.callbacks.ActionWrapper
import app.webui.WebActionThunk
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.profile.screens.ListItemVisitor
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import onboarding2.DispatchConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Runs one of several small UI actions, selected by [type], on the two given objects.
 */
class ActionSwitchRunnable(
    val first: Any?,
    val second: Any?,
    val type: Int
) : MNAction, Serializable {

    /**
     * Dispatches on type. Any value outside 0 to 28, including negatives, falls to the else
     * branch, which expects a Network target.
     */
    override fun runThrows() {
        val target = first
        val argument = second
        when (type) {
            0 -> {
                val it = target as LegacyBaseConversationDetailFragment
                // The data set is refreshed before scrolling so that firstDataItemIndex and the
                // layout refer to the new items. The IntRef's element is the offset from the
                // list's start edge, so 0 puts the first data item flush at the top.
                it.adapter.notifyDataSetChanged()
                it.layoutManager.scrollToPositionWithOffset(
                    it.adapter.firstDataItemIndex,
                    (argument as Ref.IntRef).element
                )
            }
            // Ends the refresh, then runs the continuation. A null argument throws at the !!
            // instead of being skipped.
            1 -> {
                (target as BaseFeedFragment).onRefreshComplete()
                (argument as MNAction?)!!.run()
            }
            2 -> {
                val it = target as BaseSpaceFeedFragment
                (it.titleComponent.model.setThemeContext(it.primarySpaceContext) as BaseComponentModel<*>).markDirty()
                (it.headerComponent.model.setColorFromThemeHeader(it.primarySpaceContext.theme)).markDirty()
                it.feedComponent.model.markDirty()
                (argument as MNAction?)!!.run()
            }
            3 -> {
                val it = target as MemberFeedFragment
                (it.feedComponent.model as FeedModel).emptyStateComponent = it.onCreateEmptyFeedComponent()
                it.feedComponent.model.emptyStateAlignment = it.getEmptySpaceAlignment()
                it.feedComponent.refreshEmptyState()
                (argument as MNAction?)!!.run()
            }
            4 -> {
                (target as PostDetailFragment).clearDraft()
                // Unlike cases 1 to 3, the cast here admits null, and the action is handed to
                // MNCallback.safeInvoke rather than run directly.
                MNCallback.safeInvoke(argument as MNAction?)
            }
            5 -> {
                (target as PostDetailFragment).replyToComment(argument as Comment)
            }
            6 -> {
                ((target as CommentPagerComponent).model as CommentPagerModel).markIdle()
                (argument as CommentAdapter).notifyDataSetChanged()
            }
            7 -> {
                val adapter = target as CommentAdapter
                val model: CommentModel = (argument as CommentComponent).model
                // Gives the comment's model the touch handler of the adapter's fragment, then
                // marks it dirty so it redraws with that handler.
                model.onActionBarClickHandler = adapter.fragment.getTouchHandler()
                model.markDirty()
            }
            8 -> {
                val it = target as ComposerComponentModel
                // The model is marked dirty in both branches. The toast is only added when the
                // draft holds an uploaded video asset, and the PostFragment argument is used only
                // to resolve its string.
                if (it.draftPost.hasUploadedVideoAsset) {
                    ToastUtil.showDefault((argument as PostFragment).resolveString(R.string.post_fragment_toast_video_finish_editing_before_posting))
                }
                it.markDirty()
            }
            9 -> {
                // Closes the loading dialog before validating, so it is gone whether the save goes
                // ahead or the toast shows.
                LoadingDialog.close()
                val fragment = target as PersonalLinksEditFragment
                val ref = Ref.BooleanRef()
                val component = fragment.listCreator
                // ListItemVisitor walks the list creator's items with the BooleanRef. If the flag
                // comes back true, the invalid-links toast shows and the profile action runner is
                // not invoked.
                component.iterateOnItems(ListItemVisitor(ref, 0))
                if (ref.element) {
                    ToastUtil.showNeutral(R.string.personal_links_invalid_toast)
                } else {
                    (argument as ProfileActionRunner).invoke()
                }
            }
            // The locations are fetched again from the first page for the new term, so results for
            // the old term are dropped; the list follows the model.
            10 -> {
                val searchTerm = (argument as SearchBarModel).getSearchTerm()
                val fragment = target as SearchLocationFragment
                fragment.defaultLocations.fetchData(fragment, searchTerm)
            }
            11 -> {
                // The action is handed to the dialog's static runAction rather than being run
                // here.
                BaseContainerDialog.runAction(target as BaseContainerDialog, argument as MNAction)
            }
            12 -> {
                (target as MBDialog).popToFragment((argument as MBFragment).parentTag)
            }
            13 -> {
                (target as MBFragment).onUpdateFragmentView(argument as Intent)
            }
            14 -> {
                (target as ReadyToGoDialog).errorConsumer.value.accept(argument as CommandError)
            }
            15 -> {
                (target as ReadyToGoDialog).meetingDataConsumer.value.accept(argument as ChimeMeetingData)
            }
            16 -> {
                (target as MNConsumer<LiveSpace?>).accept(argument as LiveSpace?)
            }
            17 -> {
                (target as MNConsumer<OwnableSpace?>).accept(argument as OwnableSpace?)
            }
            18 -> {
                (target as InviteSpeakerFragment).memberSearch().setSearchTerm((argument as SearchBarModel).getSearchTerm())
            }
            19 -> {
                (target as ButtonGutterModel).markIdle()
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(
                    MNString.fromPluralStringRes(
                        R.plurals.invited_speakers,
                        ((argument as InviteSpeakerFragment).selectionModel().memberList as Collection<*>).size
                    )
                )
            }
            20 -> {
                // Builds a WebActionThunk for case 13 with the loading model and the broadcast
                // fragment, and posts its invocation through AppUtil.runOnUiThread.
                AppUtil.runOnUiThread { WebActionThunk(target as LiveBroadcastLoadingModel, argument as LiveBroadcastFragment, 13)() }
            }
            21 -> {
                (target as LiveBroadcastFragment).exitAction().run()
                UrlUtil.handleUrl(argument as String?)
            }
            22 -> {
                (target as LiveBroadcastFragment).childContainer.clearChildren()
                (argument as MNAction?)!!.run()
            }
            23 -> {
                val it = target as LiveBroadcastFragment
                it.onSetupTitle()
                // The property callback is registered before initializeCamera, so any change the
                // camera setup makes to the broadcast model is already observed. Loading is
                // switched on before joinMeeting starts with the given data.
                it.broadcastModel().addOnPropertyChangedCallback(it.propertyCallback)
                it.broadcastModel().initializeCamera()
                it.updateLoadingState(true)
                it.joinMeeting(argument as ChimeMeetingData, true)
            }
            24 -> {
                (target as LiveSpaceParticipantsFragment).space.participantPresence.searchTerm = (argument as SearchBarModel).getSearchTerm()
            }
            25 -> {
                val list = argument as List<String>
                val impl = target as BaseFeedImpl<*>
                // Updates the feed's remote last-seen from the string list. It then sends a local
                // feed_update broadcast carrying the feed's parent id as the space id, so
                // receivers can tell which space changed.
                impl.updateRemoteLastSeen(list)
                val parentId = impl.parentId
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(parentId))
            }
            26 -> {
                // Hides the keyboard, runs the target action, and only then moves the questions
                // model forward.
                AppUtil.hideKeyboard()
                (target as MNAction).run()
                (argument as InternalScreeningQuestionsFragmentModel).goForward()
            }
            27 -> {
                val subscriptionHandler: SubscriptionHandler = FragmentNavigator.subscriptionHandler
                val data: PersonTinyData = target as PersonThinData
                // Unblacklists the member by id under the navigator's subscription handler. The
                // argument is wrapped as ActionWrapper case 22, and the person data is bound into
                // DispatchConsumer case 8, whose accept becomes the last callback.
                NetworkPresenter.unBlacklistMember(
                    subscriptionHandler,
                    data.id,
                    ActionWrapper(22, argument as MNAction),
                    DispatchConsumer(data, 8)::accept
                )
            }
            28 -> {
                Timber.d("Send Message Selected")
                // The RSVP response becomes the single pre-selected option of the message-all
                // popup for the event card.
                val list = arrayListOf(argument as RsvpResponse)
                EventMessageAllPopup.create(target as EventCard, preSelectedOptions = list).show()
            }
            else -> {
                val network = target as Network
                // Fetching runs only while talriNor is empty, so calls made after it holds data do
                // nothing.
                if (network.talriNor.isEmpty) {
                    network.talriNor.fetchProgress(argument as MainFragment)
                }
            }
        }
    }
}
