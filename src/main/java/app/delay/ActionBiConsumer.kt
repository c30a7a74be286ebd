/*
 * Routes two-argument callbacks for many unrelated screens through one serializable class. The
 * integer kind picks a branch in accept, and that branch casts payload, target and both call
 * arguments to the types it expects. Branches update view models, write settings, start network
 * requests, replace the signed-in session or react to purchase results. Follow-up work is often
 * handed to other small callback objects such as DispatchConsumer or SessionCallbackRouter.
 * Branches share nothing except the app-wide singletons they call, so call order matters only
 * inside each branch.
 */
package app.delay

import app.actions.DispatchConsumer
import app.auth.signin.DebouncedAction
import app.callbacks2.NotificationSettingAction
import app.callbacks2.TaggedCallback
import app.compose.lambdas2.CallbackNotifier
import app.solmebex.ErrorCallbackConsumer
import app.live.callbacks.DefaultClickAction
import app.events.callbacks.EventCompositeAction
import app.events.callbacks.EventCompositeConsumer
import app.session.flow.SessionCallbackRouter
import app.notifications.SpaceRequestCallback
import app.callbacks4.AppActionRunner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.NotificationSetting
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.ProfileActionConsumer
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ConsoleView
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import okhttp3.internal.toLongOrDefault
import timber.log.Timber

/**
 * Holds two captured objects and the branch selector. Because accept casts them separately in each
 * branch, a kind paired with the wrong payload or target type fails with ClassCastException only
 * when the callback fires, not when the object is built.
 */
class ActionBiConsumer(
    val payload: Any?,
    val target: Any?,
    val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * The arguments are swapped to fit kind 2: the edit field passed first becomes target and the
     * sign-up model becomes payload, so ActionBiConsumer(field, model) builds the same object as
     * ActionBiConsumer(model, field, 2).
     */
    constructor(extra: EditModel, target: ExternalSignUpFragmentModel)
        : this(target, extra, 2)

    /**
     * Any kind without its own branch, such as 21 or -1, falls through to the else branch at the
     * end.
     */
    override fun accept(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val control = arg1 as EditModel
                val text = arg2 as String?

                with(payload as ExternalNetworkListPromptFragmentModel) {
                    // The next button follows the target field's current input, so it is enabled
                    // only while that text is non-blank; markDirty then flags the footer for a
                    // refresh.
                    footerModel?.setNextButtonEnabled((target as EditModel).inputText.isNotBlank())
                    footerModel?.markDirty()
                }
            }
            1 -> {
                val control = arg1 as ConsoleView
                val text = arg2 as String

                with(payload as DebugConsoleFragment) {
                    // Runs the typed text as a console command against this fragment, then writes
                    // a line on the console view before updating the console, so the update comes
                    // after the command's output.
                    DebugConsole.execute(viewContext, text, this )
                    (target as ConsoleView).writeLine()
                    updateConsole(false)
                }
            }
            2 -> {
                val control = arg1 as EditModel
                val focus = arg2 as Boolean?

                val fragmentModel = payload as ExternalSignUpFragmentModel

                // The strength state is recomputed only when the password field no longer has
                // focus, so typing alone does not update it; the create-account button is
                // re-enabled on every call either way.
                if (!(target as EditModel).hasFocus) {
                    fragmentModel.updatePasswordStrengthState()
                }

                fragmentModel.createAccountButtonModel.markEnabled(true)
            }
            3 -> {
                val control = arg1 as SettingsEditModel
                val action = arg2 as MNConsumer<Any>

                with(payload as SettingsEditModel) {
                    // The field is marked busy before target receives the edited text, and the
                    // result goes to a DispatchConsumer of kind 28 built from this model and the
                    // caller's action.
                    markBusy()
                    MNCallback.safeInvoke(
                        target as MNBiConsumer<Any?, Any?>,
                        control.dirtyText,
                        DispatchConsumer(this, action, 28)
                    )
                }
            }
            4 -> {
                val control = arg1 as SettingsSwitchModel
                val enabled = arg2 as Boolean

                // Stores the switch state in the current user's flag for this setting id before
                // the fragment is asked to save.
                User.current().setNotificationSettingFlag((payload as NotificationSetting).id, enabled)
                (target as SettingsNotificationsFragment).saveNotificationSetting(false)
            }
            5 -> {
                val control = arg1 as SettingsSwitchModel
                val enabled = arg2 as Boolean

                // A non-numeric id becomes -1 instead of throwing: "42" gives 42, "abc" gives -1.
                val spaceId = (target as NotificationSettingsData).id.toLongOrDefault(-1L)

                // Success goes to a NotificationSettingAction that holds the same id and value,
                // and errors go to a SpaceRequestCallback of kind 2. The fragment then saves
                // locally without waiting for the request.
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.getMainActivity(),
                        spaceId,
                        enabled,
                        NotificationSettingAction(spaceId, enabled),
                        SpaceRequestCallback(spaceId, 2) as MNConsumer<CommandError>)

                (payload as SettingsNotificationsFragment).saveNotificationSetting(false)
            }
            // Debounced callbacks
            6 -> {
                // The pending flag blocks re-entry, so a call made while pending is true is
                // dropped. Here the wrapped function runs synchronously, and releasePending
                // follows at once.
                with(payload as MNDebouncer) {
                    if (!pending) {
                        pending = true
                        (target as Function2<Any?, Any?, Any?>).invoke(arg1, arg2)
                        releasePending()
                    }
                }
            }
            7 -> {
                // Unlike kind 6, pending is still set when this call returns, so later calls are
                // dropped until it is cleared. The wrapped function receives a DebouncedAction of
                // kind 5, built on this debouncer, as its third argument.
                with(payload as MNDebouncer) {
                    if (!pending) {
                        pending = true
                        (target as Function3<Any?, Any?, Any?, Any?>).invoke(arg1, arg2, DebouncedAction(this, 5))
                    }
                }
            }
            8 -> {
                val control = arg1 as EditModel
                val text = arg2 as String?

                with(payload as ExternalForgotPasswordPromptFragmentModel) {
                    footerModel?.setNextButtonEnabled(text.isNotBlankOrNull)
                    footerModel?.markDirty()
                }

                // Null text counts as blank here, as it does in the footer check above.
                if (text.isNullOrBlank()) {
                    // When the field is emptied, the earlier error and its left message are
                    // cleared, and LEFT_MESSAGE is marked changed so that observers of that
                    // property see the change.
                    with(target as EditModel) {
                        hasError = false
                        leftMessageText = MNString.EMPTY
                        markPropertyChanged("LEFT_MESSAGE")
                    }
                }
            }
            9 -> {
                val message = arg1 as String
                val signature = arg2 as String

                // Puts the message, its signature and the provider's value into one request body.
                // The body is then posted to the UI thread inside a CallbackNotifier of kind 10
                // for the wallet list composite.
                val body = CreateWalletBody()
                body.message = message
                body.signature = signature
                body.provider = (payload as WalletProvider).value

                AppUtil.runOnUiThread(CallbackNotifier(target as WalletsListComposite, body, 10)::run)
            }
            10 -> {
                val body = arg1 as CreateWalletBody
                val callback = arg2 as MNAction

                // Sends the body on behalf of the wallet management fragment. Success goes through
                // a TaggedCallback of kind 25 that holds the list model and the caller's action,
                // and errors go through ErrorCallbackConsumer kind 13 with the same action.
                NetworkPresenter.createWallet(payload as WalletManagementFragment, body,
                    TaggedCallback(target as WalletsListModel, callback, 25),
                    ErrorCallbackConsumer(13, callback))
            }
            11 -> {
                val index = arg1 as Int?
                val space = arg2 as LiveSpace?

                AppUtil.runOnUiThread(LiveGalleryRunnable(index, payload as GlobalLiveGalleryComponent,4, target as GlobalLiveGalleryModel)::run)
            }
            12 -> {
                val control = arg1 as ExternalQuestionAnswerModel
                val answer = arg2 as String

                // Records the answer under the question's id in the shared external request-access
                // state, then the screen rechecks whether submit can now be enabled.
                ExternalOnboarding.requestAccess.answerQuestion((payload as RequestAccessQuestionData).id, answer)

                (target as ExternalScreeningQuestionsFragmentModel).updateSubmitEnabled()
            }
            13 -> {
                val token = arg1 as String
                val user = arg2 as UserData

                //Set as current user
                AppSession.currentUser = User.from(user)
                // Applies to the user just installed, so it must follow the assignment above.
                AppSession.currentUser.markAsNewUser()

                Timber.d("New User: " + AppSession.currentUser.email + " (" + AppSession.currentUser.id + ")")

                // The intermediate network is promoted and the session finalized with the new
                // token before the fetch starts. The fetch reports to target through a
                // SessionCallbackRouter of kind 19 and uses payload as its subscription handler.
                AppSession.promoteIntermediateNetwork()
                AppSession.finalizeSession(token)

                Timber.d("Refreshing Network...")

                AppSession.fetchNetworkData(
                    SessionCallbackRouter(19, target as MNConsumer<Any>),
                    payload as SubscriptionHandler
                )
            }
            14 -> {
                val control = arg1 as ComposerBarModel
                val selection = arg2 as MNConsumer<ExternalFileInfo>

                with(payload as BaseConversationDetailFragment) {
                    // The selection consumer is stored on the fragment before the popup is shown
                    // for a result.
                    fileSelectedCallback = selection
                    FragmentNavigator.showFragmentForResult(AlneMexPopup.create(conversation.draftRepositoryKey,
                        (target as ComposerBarModel).analyticsContext))
                }
            }
            15 -> {
                val control = arg1 as ComposerBarModel
                val selection = arg2 as MNConsumer<Any>

                // Same steps as kind 14, on the legacy fragment type, with the consumer typed
                // MNConsumer<Any>.
                with(payload as LegacyBaseConversationDetailFragment) {
                    fileSelectedCallback = selection
                    FragmentNavigator.showFragmentForResult(AlneMexPopup.create(conversation.draftRepositoryKey,
                        (target as ComposerBarModel).analyticsContext))
                }
            }
            16 -> {
                val id = arg1 as String
                val response = arg2 as CommandError

                (payload as ProfileActionConsumer).accept(target as LinkEditComponent)
            }
            17 -> {
                val courseProgressData = arg1 as CourseProgressData
                val listData = arg2 as ListData<CourseContentTinyData>

                with(payload as CourseImpl) {
                    // Progress is applied before the content list, and target runs only after both
                    // are set on the course.
                    updateCourseProgress(courseProgressData)
                    setCourseContent(listData)
                }
                (target as MNAction).run()
            }
            18 -> {
                val control = arg1 as InternalQuestionAnswerModel
                val answer = arg2 as String

                InternalOnboarding.requestAccess.answerQuestion((payload as RequestAccessQuestionData).id, answer)

                (target as InternalScreeningQuestionsFragmentModel).updateSubmitEnabled()
            }
            19 -> {
                val status = arg1 as InternalOnboardingResultStatus
                val error = arg2 as CommandError

                val callback = payload as MNAction
                val bundle = target as BundleData

                // Every status runs the callback first. SUCCESS also records the purchase and
                // navigates only when the bundle holds exactly one product: a bundle with one
                // product opens that product's space, while a bundle with two or more stays on the
                // current screen.
                when(status) {
                    InternalOnboardingResultStatus.SUCCESS -> {
                        callback.run()
                        PaymentController.onPurchaseSuccessful(bundle)
                        if (bundle.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(bundle.products.first().id))
                        }
                    }
                    InternalOnboardingResultStatus.ALREADY_ACTIVE_BUNDLE -> {
                        callback.run()
                    }
                    InternalOnboardingResultStatus.ALREADY_INVOLVED_IN_RANGE -> {
                        callback.run()
                    }
                    InternalOnboardingResultStatus.ALREADY_INTERNAL_IN_RANGE,
                    InternalOnboardingResultStatus.PLAN_PURCHASED,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.DISMISSED,
                    InternalOnboardingResultStatus.CANCELED -> {
                        callback.run()
                    }
                    InternalOnboardingResultStatus.ERROR -> {
                        callback.run()
                        // A 410 status shows an info dialog naming the bundle, dismissed through
                        // DefaultClickAction kind 27. Any other error is logged with its message
                        // and shown in an error dialog.
                        if (error.isStatus(410)) {
                            DialogUtil.showInfo(MNString.fromStringRes(R.string.require_access_external_bundle_purchase_restriction_body,
                                bundle.name), onDismissed = DefaultClickAction(27))
                        } else {

                            Timber.w(
                                "Could not purchase the bundle: %s",
                                error.message
                            )
                            DialogUtil.showError(error)
                        }
                    }
                }
            }
            20 -> {
                val status = arg1 as InternalOnboardingResultStatus
                val error = arg2 as CommandError

                val button = payload as ButtonGutterModel
                val productList = target as ProductListPopup

                // Follows kind 19, with three differences: the popup's button is set idle instead
                // of running a callback, the bundle comes from the popup's current value, and the
                // 410 dialog is dismissed through AppActionRunner kind 4.
                when (status) {
                    InternalOnboardingResultStatus.SUCCESS -> {
                        button.markIdle()
                        PaymentController.onPurchaseSuccessful(productList.bundle.value)
                        if (productList.bundle.value.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(productList.bundle.value.products.first().id))
                        }
                    }
                    InternalOnboardingResultStatus.ALREADY_ACTIVE_BUNDLE -> {
                        run { button.markIdle() }
                    }
                    InternalOnboardingResultStatus.ALREADY_INVOLVED_IN_RANGE -> {
                        button.markIdle()
                    }
                    InternalOnboardingResultStatus.ALREADY_INTERNAL_IN_RANGE,
                    InternalOnboardingResultStatus.PLAN_PURCHASED,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.DISMISSED,
                    InternalOnboardingResultStatus.CANCELED -> {
                        button.markIdle()
                    }
                    InternalOnboardingResultStatus.ERROR -> {
                        button.markIdle()
                        if (error.isStatus(410)) {
                            DialogUtil.showInfo(MNString.fromStringRes(R.string.require_access_external_bundle_purchase_restriction_body,
                                productList.bundle.value.name), onDismissed = AppActionRunner(4))
                        } else {

                            Timber.w(
                                "Could not purchase the bundle: %s",
                                error.message
                            )
                            DialogUtil.showError(error)
                        }
                    }
                }
            }
            else -> {
                // Handles every kind not listed above. arg2 must be a String at runtime, because
                // it is cast to String before being parsed as calendar data; an empty result does
                // nothing.
                val url = arg1 as String
                val json = arg2 as Serializable

                val data = JsonConverter.deserializeRtaCalendarData(json as String)

                if (data.isNotEmpty()) {
                    Timber.d("Switching to Instance " + data.instanceIndex)
                    // The dark loading dialog is shown before the instance at the parsed index is
                    // fetched for the composite. The fetch's results go to EventCompositeAction
                    // kind 1 and EventCompositeConsumer kind 2.
                    LoadingDialog.showDark()
                    with (target as EventComposite) {
                        (payload as Event).fetchInstance(this, data.instanceIndex,
                            EventCompositeAction(this, 1),
                            EventCompositeConsumer(this, 2))
                    }
                }
            }
        }
    }
}
