/*
 * Routes each consumed value to one of many screen reactions, chosen by the integer case index
 * fixed at construction, so one Serializable class can serve as the consumer for many unrelated
 * screens. acceptThrows casts the value and the stored target to the types its branch expects. A
 * dispatcher must therefore be built with a target whose type matches its index, and fed values of
 * the matching type, or the cast throws ClassCastException. The branches cover live stream gallery
 * and preview handling, onboarding footers and submissions, dialog dismissal, feed scrolling and
 * error handling. No state is kept beyond the two constructor fields.
 */
package app.dispatch5

import app.delay.ActionBiConsumer
import app.dispatch7.LiveBroadcastStarter
import app.ui.callbacks.FooterIdleAction
import app.ui.dispatch.UiActionRunner
import callbacks2.ActionRunnable
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragmentActionConsumer
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.GlobalLiveItemModel
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer shared by several screens; [caseIndex] selects which callback the consumed value is handed to,
 * and [target] is the object that callback acts on.
 */
class CallbackDispatcher(
    val target: Any,
    val caseIndex: Int,
) : MNConsumer<Any>, Serializable {
    /**
     * Each branch casts before acting, so a type mismatch on the value throws before that branch
     * has any side effect.
     */
    override fun acceptThrows(value: Any) {
        // Indexes 0 through 28 have their own branches; any other index, such as 29 or -1, falls
        // into the final else branch.
        when (caseIndex) {
            0 -> {
                val isSwitchedOn = value as Boolean
                val component = target as GlobalLiveGalleryComponent
                val model = component.model
                // The whole range from 0 to itemCount is marked changed, so a five-item adapter
                // gets notifyItemRangeChanged(0, 5), before the model's collapsed state is
                // toggled.
                component.componentAdapter.notifyItemRangeChanged(0, component.componentAdapter.itemCount)
                model.toggleCollapsed(isSwitchedOn)
                // The root height is read from the model after toggleCollapsed, so it reflects the
                // new collapsed or expanded state.
                val rootView = component.rootView
                rootView.setLayoutParamsHeight(model.height.get(component.viewContext))
            }
            1 -> {
                val model = value as GlobalLiveItemModel
                val component = target as GlobalLiveItemComponent
                // The analytics event uses the target component's own model, not the consumed
                // model, and its collapsed flag picks which click event is logged.
                ClickGlobalLivestreamPreviewEventModel(
                    component.model.liveSpace.id,
                    if (component.model.isCollapsed) {
                        ClickEvent.GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT
                    } else {
                        ClickEvent.GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT
                    },
                ).logEvent()
                // The event is logged before the broadcast activity starts.
                LiveBroadcastActivity.start(component.model.liveSpace)
            }
            2 -> {
                // Double.toInt truncates toward zero, so a progress of 42.9 sets the indicator to
                // 42 and 0.87 sets it to 0.
                val progress = value as Double
                (target as LiveBroadcastMediaSetupComposite).micIndicator.model.currentProgress = progress.toInt()
            }
            3 -> {
                val model = value as LegacyButtonModel
                Timber.d("Continue Selected")
                // The delete popup's card is used to build the message-all popup, which is then
                // shown.
                EventMessageAllPopup.createForDelete((target as EventDeletePopup).card).show()
            }
            4 -> {
                // Each consumed id overwrites the fragment's previous requestId.
                val id = value as String
                (target as RsvpMembersFragment).requestId = id
            }
            5 -> {
                val owningSpace = value as OwnableSpace
                val liveSpace = target as LiveSpace
                // Membership in the owning space decides whether the broadcast opens directly or a
                // join dialog comes first.
                if (owningSpace.isMember) {
                    // The creator check compares the current user's id with the live space's
                    // creatorId; a match opens the creator flow, otherwise the viewer flow.
                    if (User.current().id == liveSpace.creatorId) {
                        // The loading dialog is closed before starting as creator, before starting
                        // as a viewer, and before the join dialog.
                        LoadingDialog.close()
                        LiveBroadcastActivity.startAsCreator(liveSpace, owningSpace)
                    } else {
                        LoadingDialog.close()
                        LiveBroadcastActivity.start(liveSpace, owningSpace)
                    }
                } else {
                    LoadingDialog.close()
                    // The starter handed to the join dialog carries the same live space and owning
                    // space used in the member branches.
                    DialogUtil.showJoinOwningSpaceDialog(owningSpace, LiveBroadcastStarter(liveSpace, owningSpace, 2))
                }
            }
            6 -> {
                val model = value as ExternalOnboardingFooterModel
                // The footer's next button is marked busy before submission begins, and a
                // FooterIdleAction over the same footer model is handed into performSubmitAnswers.
                model.markNextButtonBusy()
                val idleAction = FooterIdleAction(model, 1)
                (target as ExternalPaidScreeningQuestionsFragmentModel).performSubmitAnswers(idleAction)
            }
            7 -> {
                // Same steps as the paid variant, but for the non-paid screening questions model
                // and with 2 instead of 1 passed to FooterIdleAction.
                val model = value as ExternalOnboardingFooterModel
                model.markNextButtonBusy()
                val idleAction = FooterIdleAction(model, 2)
                (target as ExternalScreeningQuestionsFragmentModel).performSubmitAnswers(idleAction)
            }
            8 -> {
                val animate = value as Boolean
                (target as ViewPagerTabLayoutDriver).onDetachedFromWindow()
            }
            9 -> {
                val liveSpaces = value as List<LiveSpace>
                (target as GlobalLiveSpaces).addAll(liveSpaces)
            }
            10 -> {
                val userData = value as UserData
                // The target is cast to a nullable type, so a null target passes the cast;
                // safeInvoke receives the new user token first and the full user data second.
                MNCallback.safeInvoke(target as ActionBiConsumer?, userData.newUserToken, userData)
            }
            11 -> {
                val hasButton = value as Boolean
                val component = target as InternalOnboardingFooterComponent
                // Showing prepares the fade, makes the layout visible, then fades it in; preparing
                // first keeps the button layout from appearing in its final state before the
                // animation runs.
                if (hasButton) {
                    AnimationHelper.fadeInSetup(component.b.actionButtonLayout)
                    component.b.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(*arrayOf(component.b.actionButtonLayout))
                } else {
                    // Hiding fades the surrounding layout, the same view that showing acts on.
                    AnimationHelper.fadeOut(*arrayOf(component.b.actionButtonLayout))
                }
            }
            12 -> {
                val direction = value as Int
                // Only horizontal directions turn off the feed host's scroll intercept; any other
                // direction leaves it as it is.
                if (ScrollDirection.isHorizontal(direction)) {
                    (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(false)
                }
            }
            13 -> {
                // The unread count is passed straight to the fragment's stored success consumer.
                val unreadMessages = value as Int
                (target as PairConversationDetailFragment).memberPresenceFetchNextOnSuccess.accept(unreadMessages)
            }
            14 -> {
                // The error is cast as nullable, so a null error is accepted, and the runner is
                // invoked for both null and non-null errors.
                val error = value as CommandError?
                Timber.d("Could not refresh the space data")
                (target as UiActionRunner).run()
            }
            15 -> {
                val model = value as TextGutterModel
                val fragment = target as GlobalFeedFragment
                // canScrollVertically(-1) checks whether the feed can still scroll toward its
                // start; if it can, the tap scrolls to top, and only when it is already at the top
                // does it open the about popup for the primary space.
                if (fragment.feedComponent.canScrollVertically(-1)) {
                    fragment.feedComponent.scrollToTop()
                } else {
                    ContentController.selectSpaceForAboutPopup(fragment.primarySpaceContext).go()
                }
            }
            16 -> {
                val se = value as CommandError
                (target as CommentPagerComponent).model.markIdle()
                DialogUtil.showError(se)
            }
            17 -> {
                val model = value as TextGutterModel
                // The target tag is converted to a space type to choose which quick posts dialog
                // is shown.
                DialogHelper.showSpaceOnlyQuickPostsDialog((target as Tag).toSpaceType())
            }
            18 -> {
                val deferredAction = value as String
                (target as PostFragmentActionConsumer<String>).accept(deferredAction)
            }
            19 -> {
                // Unlike the global feed branch, the saved posts feed always scrolls to top and
                // has no second action.
                val model = value as TextGutterModel
                (target as SavedPostsFragment).feedComponent.scrollToTop()
            }
            20 -> {
                // The Boolean is forwarded unchanged to the bundle load callback.
                val isRefreshing = value as Boolean
                (target as BundleLoadCallback<Boolean>).accept(isRefreshing)
            }
            21 -> {
                val enableDismiss = value as Boolean
                val dialog = target as BaseContainerDialog
                // Dismissal happens only when the value is false and the dialog reports
                // dismissOnOutsideClick as true; true with anything, or false with false, leaves
                // the dialog open.
                if (!enableDismiss && dialog.dismissOnOutsideClick()) {
                    dialog.dismiss()
                    // After dismissing, further dismissal is turned off on the same dialog.
                    dialog.enableDismiss(false)
                }
            }
            22 -> {
                val enableDismiss = value as Boolean
                val dialog = target as FullScreenContainerDialog
                // The full-screen variant dismisses on any false value, without the outside-click
                // check used for the base container dialog.
                if (!enableDismiss) {
                    dialog.dismiss()
                    dialog.enableDismiss(false)
                }
            }
            23 -> {
                val baseComponentModel = value as LegacyButtonModel
                (target as SmallDialogFragment).containerHost.dismissHost()
            }
            24 -> {
                val error = value as CommandError
                // A failed welcome posts load logs a warning and hides the container by calling
                // gone on its model.
                Timber.w("Failed loading welcome posts")
                (target as ContainerComponent).model.gone()
            }
            25 -> {
                // stopLoading runs for both true and false.
                val success = value as Boolean
                (target as ErrorFragment).stopLoading()
            }
            26 -> {
                // The cast allows a null component, and the signup onboarding path starts either
                // way.
                val model = value as LegacyButtonComponent?
                (target as SignedOutFragment).goToSignupOnboarding()
            }
            27 -> {
                val userData = value as UserData
                (target as ActionRunnable).run()
            }
            28 -> {
                // The intercept takes the negated flag: an appearing card passes false and a
                // disappearing card passes true.
                val isAppearing = value as Boolean
                (target as DiscoveryCardPromptComponent).model.feedHost.toggleHostScrollIntercept(!isAppearing)
            }
            else -> {
                // Any index without its own branch treats the value as refreshed network data and
                // starts the membership status strategy on the non-paid plan model.
                val networkResponse = value as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
        }
    }
}
