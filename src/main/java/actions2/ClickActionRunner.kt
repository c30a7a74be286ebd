/*
 * Dispatches a click or completion event to one of 30 fixed branches chosen by the integer index,
 * each casting the untyped target to the type that branch expects and then calling into it.
 * Indexes 0 to 7 share one pattern for link attachments: a model with its own click handler gets
 * the click signalled, otherwise a read event is sent and the attachment URL is opened. The other
 * branches open screens, set model state, clear lists or run a wrapped action. A target of the
 * wrong type for its index fails with ClassCastException only when the action runs, not when it is
 * built. Java serialization of this object also serializes the target, so a target that is not
 * Serializable makes serialization fail.
 */
package actions2

import actionbar.ActionBarLazyAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import app.coursework.CourseworkAction
import app.dispatch3.DeferredAction
import app.dispatch8.MultiplexedAction
import errors.ErrorCallback
import features.profile.tasks.ActionInvoker
import subscriptions.SubscriptionCallback
import app.dispatch2.DispatchAction
import timber.log.Timber
import java.io.Serializable

/**
 * Runs one of several click and completion actions on [target], selected by [index].
 */
class ClickActionRunner(private val target: Any, private val index: Int) :
    MNAction,
    Serializable {
    override fun runThrows() {
        // Only 0 to 28 are matched explicitly; any other value, negative ones included, reaches
        // the final branch and is treated as a CourseworkAction.
        when (index) {
            0 -> {
                // This bare cast works as a type check and smart-cast. Because target is a private
                // val, the later target.model reads compile against the component type, and a
                // mismatched target throws here before anything runs.
                target as PlanLinkAttachmentDefaultComponent
                // The model is cast again on each use. When hasClickHandler is true, the click
                // goes only to signalClick, and no read event is sent and no URL opened.
                if ((target.model as PlanLinkAttachmentModel).hasClickHandler()) {
                    (target.model as PlanLinkAttachmentModel).signalClick()
                } else {
                    (target.model as PlanLinkAttachmentModel).planLinkAttachment.sendReadEventForEmbeddedLink()
                    // The read event is sent before the URL is passed to UrlUtil, and only on the
                    // path without a click handler.
                    UrlUtil.handleUrl((target.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }

            // Same flow as index 0, for the small plan link component.
            1 -> {
                target as PlanLinkAttachmentSmallComponent
                if ((target.model as PlanLinkAttachmentModel).hasClickHandler()) {
                    (target.model as PlanLinkAttachmentModel).signalClick()
                } else {
                    (target.model as PlanLinkAttachmentModel).planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((target.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }

            // Both intro prompt cards, large here and small at index 3, launch a fresh
            // AddIntroFragment instance on each click.
            2 -> {
                (target as LargeIntroPromptCard).launchPromptFragment(AddIntroFragment())
            }

            3 -> {
                (target as SmallIntroPromptCard).launchPromptFragment(AddIntroFragment())
            }

            // Same flow as index 0, for poll link attachments in the default component; index 5 is
            // the small one.
            4 -> {
                target as PollLinkAttachmentDefaultComponent
                if ((target.model as PollLinkAttachmentModel).hasClickHandler()) {
                    (target.model as PollLinkAttachmentModel).signalClick()
                } else {
                    (target.model as PollLinkAttachmentModel).pollLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((target.model as PollLinkAttachmentModel).pollLinkAttachment.url)
                }
            }

            5 -> {
                target as PollLinkAttachmentSmallComponent
                if ((target.model as PollLinkAttachmentModel).hasClickHandler()) {
                    (target.model as PollLinkAttachmentModel).signalClick()
                } else {
                    (target.model as PollLinkAttachmentModel).pollLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((target.model as PollLinkAttachmentModel).pollLinkAttachment.url)
                }
            }

            // Same flow as index 0, for space link attachments; index 6 is the default component
            // and index 7 the small one.
            6 -> {
                target as SpaceLinkAttachmentDefaultComponent
                if ((target.model as SpaceLinkAttachmentModel).hasClickHandler()) {
                    (target.model as SpaceLinkAttachmentModel).signalClick()
                } else {
                    (target.model as SpaceLinkAttachmentModel).spaceLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((target.model as SpaceLinkAttachmentModel).spaceLinkAttachment.url)
                }
            }

            7 -> {
                target as SpaceLinkAttachmentSmallComponent
                if ((target.model as SpaceLinkAttachmentModel).hasClickHandler()) {
                    (target.model as SpaceLinkAttachmentModel).signalClick()
                } else {
                    (target.model as SpaceLinkAttachmentModel).spaceLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl((target.model as SpaceLinkAttachmentModel).spaceLinkAttachment.url)
                }
            }

            8 -> {
                // The target is a Tag, and its id is used to look up an OwnableSpace, which is
                // passed to the live broadcast screen started in caster mode.
                LiveBroadcastActivity.startForCaster(OwnableSpace.get((target as Tag).id))
            }

            // Indexes 9 and 10 move the large and small notification prompt cards into their
            // transition state.
            9 -> {
                (target as LargeNotificationPromptCard).goToTransitionState()
            }

            10 -> {
                (target as SmallNotificationPromptCard).goToTransitionState()
            }

            // The safe call makes this a no-op when the model has no remove callback set.
            11 -> {
                (target as VideoAttachmentModel).onRemoveAttachment?.run()
            }

            // Indexes 12, 14 and 22 each set a different model's supplementalDataState to Success;
            // nothing else changes in those branches.
            12 -> {
                (target as YourProfileFragmentModel).supplementalDataState = SupplementalDataState.Success
            }

            // The card's suggested members are cleared before the profile edit screen is shown.
            13 -> {
                (target as LargeSegmentPromptCard).completeSuggestedMembersModel.clear()
                ProfileEditFragment.create().show()
            }

            14 -> {
                (target as ProfilePreviewDialogModel).supplementalDataState =
                    SupplementalDataState.Success
            }

            // Only the search results are cleared; the rest of the move-post model is left as it
            // is.
            15 -> {
                (target as MovePostFragmentModel).searchResults.clear()
            }

            16 -> {
                // Registers with Intercom first if the user never used it, otherwise opens it or the report link
                if (!User.current().usedIntercom) {
                    // The loading dialog is shown before registration starts. This is the only one
                    // of the three paths that needs the target to be a SubscriptionHandler; the
                    // other two paths ignore the target.
                    LoadingDialog.showDark()
                    IntercomUtil.registerUser(true, SubscriptionCallback(target as SubscriptionHandler, 28), ErrorCallback(13))
                } else if (IntercomUtil.isEnabled) {
                    // This path is reached only after the user has used Intercom and Intercom is
                    // enabled.
                    IntercomUtil.client.present()
                } else {
                    // Used when the user has used Intercom before but it is now disabled.
                    UrlUtil.handleUrl(AppConfig.reportProblemLink)
                }
            }

            17 -> {
                // The event's external link is opened in a browser, not through UrlUtil as the
                // attachment branches do.
                AppUtil.launchBrowser((target as EventPassData).externalEventLink)
            }

            18 -> {
                // The same VideoSource is used twice, both to build the observers and as the
                // source for the launch intent.
                AppUtil.startActivity(VideoManager.createLaunchIntent(target as VideoSource, VideoManager.createObservers(target)))
            }

            // Indexes 19, 21, 23, 25 and 28 just forward to an action held in the target, with no
            // work of their own.
            19 -> {
                (target as ActionBarLazyAction).invoke()
            }

            // Marks the target VideoStatus complete.
            20 -> {
                (target as VideoStatus).markComplete()
            }

            21 -> {
                (target as ActionInvoker).invoke()
            }

            22 -> {
                (target as ProfileFragmentModel).supplementalDataState = SupplementalDataState.Success
            }

            23 -> {
                (target as MultiplexedAction).run()
            }

            // The safe call skips this when the article model has no window-loaded callback.
            24 -> {
                (target as ArticleComposite).model.onWebViewWindowLoaded?.run()
            }

            25 -> {
                (target as DeferredAction).run()
            }

            26 -> {
                // Logged at debug level before the preload, so the log line appears even if the
                // preload then fails.
                Timber.Forest.d("Pending Asset Uploaded!")
                // The image is preloaded from the asset URL of the draft comment's new asset.
                RemoteAsset.preloadImage((target as DraftComment).newAsset.assetUrl)
            }

            27 -> {
                // The storage key depends on whether the draft is a question, as DraftRepository
                // and DraftQuickPost key it, so question and post drafts are kept apart.
                SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey((target as DraftQuickPost).isQuestion), JsonConverter.serializeDraftQuickPost(target))
            }

            // Index 28 is the last explicit case; any index past it is handled as a
            // CourseworkAction below.
            28 -> {
                (target as DispatchAction).run()
            }

            else -> {
                (target as CourseworkAction).run()
            }
        }
    }
}
