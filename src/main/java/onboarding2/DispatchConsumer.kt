/*
 * Routes one callback entry point to many unrelated handlers: each instance pairs a target object
 * with an integer kind, and acceptThrows casts the target and the argument to the types that kind
 * expects before acting. The handlers cover navigation, dialogs, logging, model updates and
 * coroutine launches. The instance has no mutable state of its own, so every change lands on the
 * target, the argument or global helpers. A target or argument of the wrong type for the chosen
 * kind fails at the cast with a ClassCastException.
 */
package onboarding2

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.lifecycle.lifecycleScope
import app.callbacks.NavigationCallback
import app.delay.ActionBiConsumer
import app.deeplink2.DeepLinkNavigationHandler
import app.deeplink2.DeepLinkResultConsumer
import app.navigation.main.Invokable
import app.prompts.PromptActionCoroutine
import app.ui.dispatch.UiActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.talrinor.views.fragments.TalriNorCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer for callbacks of several screens; [kind] selects which one runs on [target].
 */
class DispatchConsumer(
    val target: Any,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * The meaning of arg depends entirely on kind: kinds 0, 1, 2, 3, 5, 8, 10, 11, 21 and 22
     * ignore it, while the others cast it to a Bundle, Boolean, CommandError, Intent, String,
     * component, model, Editable, link data or MNAction.
     */
    override fun acceptThrows(arg: Any?) {
        when (kind) {
            0 -> (target as InternalPlanSelectionFragmentModel).strategy.goBack()
            1 -> (target as TalriNorCompleteFragment).onRetry.run()
            // Navigates to the profile of the user carried by the CheerData target, using that
            // user's id.
            2 -> sendNavigationCommand(NavigateToProfile((target as CheerData).user.id))
            3 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                // The checks run in order: with no viewers one dialog is shown, otherwise with no
                // invites left a different dialog is shown, and the invite sheet for the broadcast
                // opens only when both checks pass.
                if (!fragment.broadcast.hasViewers) {
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131953301)
                    builder.withSubtitle(2131953300)
                    builder.withGutter(ActionWithTitle(2131953324))
                    builder.show()
                } else if (!fragment.broadcast.hasRemainingInvites) {
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131953080)
                    builder.withSubtitle(2131953079)
                    builder.withGutter(ActionWithTitle(2131953324))
                    builder.show()
                } else {
                    InviteSpeakerFragment.create(
                        fragment.broadcast
                    ).show()
                }
            }
            4 -> {
                val args = arg as Bundle
                val broadcastObserver = target as BroadcastObserver
                val name = broadcastObserver.broadcastName
                // Only the simple class name of the owner is used, and only as a tag inside the
                // log line.
                val fragmentTag = broadcastObserver.owner.javaClass.simpleName
                val arguments = args.toDebugString()
                Timber.d(
                    """
                Received event for broadcast '$name' in $fragmentTag: $arguments
                """.trimIndent()
                )
                // The same bundle that was logged is forwarded unchanged to the observer's
                // callback after logging.
                broadcastObserver.callback.accept(
                    args
                )
            }
            5 -> (target as InternalMembershipStatusStep).execute()
            6 -> {
                val model = arg as InternalOnboardingFooterModel
                // The footer is marked busy before the submission starts, and a UiActionRunner
                // built on that same footer model is handed to the submission.
                model.markNextButtonBusy()
                (target as InternalScreeningQuestionsFragmentModel).performSubmitAnswers(
                    UiActionRunner(
                        model, 28
                    )
                )
            }
            7 -> {
                // Only a true argument dismisses the dialog; false leaves it open.
                if (arg as Boolean) {
                    (target as SmallDialog).dismiss()
                }
            }
            8 -> Timber.e("Failed to unblock the member ${target as PersonThinData}.id")
            9 -> {
                val e = arg as CommandError
                val adapter = target as MentionMemberAdapter
                Timber.d(
                    "Failed to query for members: %s",
                    e.message
                )
                // The error is first logged at debug level, then passed to the adapter so the
                // adapter handles the failed member query itself.
                adapter.onFetchFail(e)
            }
            10 -> (target as IndividualZenmeBexContainerComponent).onPositionChanged()
            11 -> (target as MediaAttachmentComposite).model.signalClick()
            12 -> {
                val error = arg as CommandError
                // The fetch error is only logged; the target is then invoked with no arguments, so
                // the error itself never reaches it.
                Timber.e("Failed to fetch the bundle: %s", error.message)
                (target as Invokable).invoke()
            }
            13 -> {
                val space = arg as SolmeBex
                // The management screen is shown first, and the command's success callback runs
                // only after that.
                SpaceManagementFragment.create(space).show()
                (target as NavigateToSpaceManagementSettings)
                    .onSuccess.run()
            }
            14 -> {
                val error = arg as CommandError
                val navigationBuilder = target as NavigationBuilder<*>
                val errorCallback = navigationBuilder.onError
                // A caller-supplied error callback takes precedence over the generic error dialog,
                // and the loading dialog is closed afterwards, only if the builder asked for one.
                if (errorCallback != null) {
                    errorCallback.accept(error)
                } else {
                    DialogUtil.showError(error)
                }
                if (navigationBuilder.showLoading) {
                    LoadingDialog.close()
                }
            }
            15 -> {
                val error = arg as CommandError
                val navigationCommand = target as NavigationCommand
                // Unlike kind 14, this branch closes the loading dialog before the error is
                // reported through the callback or the generic dialog.
                if (navigationCommand.showLoading) {
                    LoadingDialog.close()
                }
                val errorCallback = navigationCommand.onError
                if (errorCallback != null) {
                    errorCallback.accept(error)
                } else {
                    DialogUtil.showError(error)
                }
            }
            16 -> {
                // Only an Intent that carries a true payment-success extra navigates to the
                // popup's space; a missing extra defaults to false and nothing happens.
                if ((arg as Intent).getBooleanExtra("Key::payment_success", false)) {
                    sendNavigationCommand(
                        NavigateToSpace(
                            (target as ExpiredSubscriptionPopup).space.id,
                            successHandler = NavigationCallback(14)
                        )
                    )
                }
            }
            17 -> {
                val model = arg as ButtonGutterModel
                model.markBusy()
                val popup = target as ProductListPopup
                // The button is marked busy at once. Example: with isNonpaid false and isFree
                // false, the screen goes back one step and the plan-about page opens. If either
                // flag is true, onboarding starts instead.
                if (!popup.bundle.value.isNonpaid && !popup.bundle.value.isFree) {
                    FragmentNavigator.handleBackPressed()
                    PlanAboutLauncher.forBundle(popup.bundle.value).go()
                } else {
                    val viewLifecycleOwner = popup.viewLifecycleOwner
                    // Onboarding runs in the popup's view lifecycle scope with the current bundle
                    // and selected plan, and its result goes to an ActionBiConsumer that holds the
                    // button model and the popup.
                    InternalOnboarding.launchOnboarding(
                        popup,
                        viewLifecycleOwner.lifecycleScope,
                        popup.bundle.value,
                        popup.selectedPlan.value,
                        onResult = ActionBiConsumer(model, popup, 20) as MNBiConsumer<InternalOnboardingResultStatus, CommandError>
                    )
                }
            }
            18 -> {
                val url = arg as String?
                if ((target as com.syrino.android.ui.components.HtmlModel).isEnabled()) {
                    UrlUtil.handleUrl(url)
                }
            }
            19 -> {
                val c = arg as BaseComponent<*, *>
                // The shared flag is cleared whenever the given component is busy and is never set
                // back to true here. After a pass over several components, it stays true only if
                // none of them was busy.
                if (c.model.isBusy()) {
                    (target as Ref.BooleanRef).element = false
                }
            }
            20 -> {
                val component = arg as BaseComponent<*, *>
                if (component.model.isBusy()) {
                    (target as ParallelExecutor).addTask(
                        ParallelExecutor.ParallelTask(
                            "Waiting for idle", false, MNBiConsumer { next, _ -> component.onIdle(next) }
                        )
                    )
                }
            }
            21 -> {
                val container = target as ListCreatorContainerComponent<*>
                val model = container.model as ListCreatorContainerModel
                // Example: with maxSize 5 and lastIndex 5 the max-reached toast is shown and no
                // row is added; with minSize 2 and lastIndex 2, toggleGone(false) is applied to
                // the right parts of the first two split rows before adding.
                if (model.hasMaxSize() && container.lastIndex >= model.maxSize) {
                    ToastUtil.showNeutral(model.maxItemReachedText)
                } else {
                    if (model.hasMinSize() && container.lastIndex == model.minSize) {
                        // Components in that prefix that are not split containers are skipped
                        // instead of failing.
                        container.components.take(model.minSize).forEach {
                            val transform = it as? HorizontalSplitContainerComponent
                                ?: return@forEach
                            transform.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    container.addItem(false)
                    // The row read back is the one at size minus two, not the last component, and
                    // it must be a split container whose left part receives focus.
                    val subcomponent = container.components.get(container.size() - 2)
                        as HorizontalSplitContainerComponent
                    val leftComponent = subcomponent.leftComponent as BaseComponent
                    leftComponent.model.requestFocus()
                }
                // The new-button signal fires on both paths, including when the max size blocked
                // the add.
                model.signalNewButtonClicked()
            }
            22 -> {
                Timber.d("See More Clicked")
                ((target as TruncatableHtmlComposite).model as TruncatableHtmlModel)
                    .onMoreClickListener
                    .invoke()
            }
            // Kinds 23 and 24 run identical code, as do kinds 25 and 26; each hands the space
            // argument straight to the deep-link target.
            23 -> (target as DeepLinkResultConsumer<OwnableSpace>).accept(arg as OwnableSpace)
            24 -> (target as DeepLinkResultConsumer<OwnableSpace>).accept(arg as OwnableSpace)
            25 -> (target as DeepLinkNavigationHandler<OwnableSpace>).accept(arg as OwnableSpace)
            26 -> (target as DeepLinkNavigationHandler<OwnableSpace>).accept(arg as OwnableSpace)
            27 -> {
                val editable = arg as Editable
                val model = (target as PollChoiceComponent).model
                // The choice text is replaced by the full editable content before the change is
                // signalled, so listeners see the new text.
                model.choice.text = editable.toString()
                model.signalTextChanged()
            }
            28 -> {
                val data = arg as ReferralLinkData
                val model = (target as ClipboardFieldComponent).model
                // The referral link becomes the text to copy, and the model is marked dirty only
                // after that update.
                model.textToCopy = data.referralLink
                model.markDirty()
            }
            else -> {
                // Any kind not matched above, including negative values, launches a
                // PromptActionCoroutine for the card and action in the subscription handler's
                // lifecycle scope.
                val action = arg as MNAction
                FragmentNavigator.subscriptionHandler.lifecycleScope.launch(
                    block = PromptActionCoroutine(
                        target as LargeSegmentPromptCard, action
                    )
                )
            }
        }
    }
}
