/*
 * Routes one callback value to one of many unrelated handlers, chosen by the integer captured2,
 * which is fixed at construction and decides which branch acceptThrows runs. The other three
 * captured values carry each branch's context, such as models, fragments, follow-up actions and
 * error consumers. Each branch casts them to the types it expects, so the caller must fill the
 * slots in the order that branch reads them. Several branches start further network calls whose
 * success and failure callbacks are other dispatcher objects. Two branches build new
 * DispatchConsumer instances: the upcoming-events branch pages through itself, and the sign-in
 * token branch hands off to the user-data branch. A captured value or accepted value of the wrong
 * class fails at the first non-generic cast that reads it.
 */
package callbacks

import app.actions.CallbackDispatcher
import actions.ModelCallbackDispatcher
import app.callbacks2.DispatchingConsumer
import app.callbacks2.SessionResultConsumer
import app.delay.ActionBiConsumer
import app.delay.DeferredAction
import app.delay.ShareLocationConsumer
import app.dispatch2.DispatchAction
import dispatchers.StackDispatcher
import app.events.UnifiedResponseConsumer
import app.solmebex.SolmeBexCollectionPager
import app.solmebex.SpaceNavigationOpener
import invite.InviteFragmentHandler
import callbacks.SwitchAction
import app.search.bindings.SearchEventBinder
import app.session.flow.SessionCallbackRouter
import app.session.flow.ExternalSignInFailureConsumer
import app.ui.callbacks.SignUpErrorConsumer
import app.ui.callbacks.SignUpNavigationAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * Holds three context values plus the branch selector captured2. Branches read captured1 and
 * captured3 as different types, so the same slot can be an action in one case and a fragment or
 * adapter in another. Because the class is Serializable, an instance can be serialized only when
 * every captured value is serializable as well.
 */
class DispatchConsumer(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Int,
    val captured3: Any?
) : MNConsumer<Any?>, Serializable{
    /**
     * Receives the callback value as unsafe and casts it to the type the chosen branch expects. A
     * bare cast such as unsafe as Boolean throws on a mismatch and lets later lines use unsafe as
     * that type through Kotlin's smart cast.
     */
    override fun acceptThrows(unsafe: Any?) {
        // captured2 never changes after construction, so one instance always runs the same branch.
        // Values 0 through 28 have their own branches, and any other value, negative ones
        // included, falls to the else branch.
        when(captured2) {
            0 -> {
                val error = unsafe as CommandError
                Timber.w("Un-Cheer Failed: ${error.message}")

                // Un-cheering failed, so the cheer is put back locally.
                // updateCurrentUserCheer(true) returns the restored cheer data, and its id and
                // createdAt are copied from the CheerData in captured3 so the local cheer matches
                // that record.
                val post = captured0 as PostCard
                val targetData = captured3 as CheerData
                val cheerData = post.updateCurrentUserCheer(true)
                cheerData.id = targetData.id
                cheerData.createdAt = targetData.createdAt

                // The optional update action runs only after the cheer fields have been restored.
                val update = captured1 as MNAction?
                MNCallback.safeInvoke(update)
            }
            1 ->{
                // The attachment is added to the report before the IntRef counter in captured1 is
                // lowered and before the DispatchAction runs. That action therefore sees both the
                // new attachment and the decremented count.
                unsafe as BugAttachment

                val report = captured0 as BugReport
                report.attachFile(unsafe)
                (captured1 as Ref.IntRef).element--

                (captured3 as DispatchAction).run()
            }
            // Passes the pager, the failure consumer, the fragment and the error, in that order,
            // to the pager's static failure handler.
            2 -> SolmeBexCollectionPager.onPageFailed(captured0 as SolmeBexCollectionPager, captured1 as MNConsumer<CommandError>, captured3 as SolmeBexCollectionFragment, unsafe as CommandError)
            3 -> {
                unsafe as PromoCardModel
                // The coroutine runs in the component's lifecycleScope, so androidx cancels it
                // once that lifecycle is destroyed. Its block is a SpaceNavigationOpener built
                // from the fragment in captured1 and the search result in captured3.
                val componenet = captured0 as PromoCardComponent
                componenet.lifecycleScope.launch(block = SpaceNavigationOpener(
                    captured1 as SolmeBexCollectionFragment, captured3 as SearchResultData))
            }
            4 -> {
                // A true result hands the AppSessionResult from captured3 to the success consumer
                // in captured0. A false result runs the reroute action in captured1 instead, so
                // exactly one of the two runs per call.
                val result = unsafe as Boolean
                if (result) {
                    Timber.w("User Membership was Valid!")

                    val onSuccess = captured0 as MNConsumer<AppSessionResult>
                    onSuccess.accept(captured3 as AppSessionResult)
                } else {
                    Timber.w("Detected User Membership Problems. Rerouting...")

                    (captured1 as MNAction).run()
                }
            }
            5 -> {
                // Restore the saved answers to the bundle's profile questions
                val profileData = unsafe as RequestAccessAnswerListData

                // The bundle's profile questions are set before the saved answers are restored.
                // Only after both steps is the status data stored on the membership status and the
                // continuation in captured1 run.
                ExternalOnboarding.requestAccess.setQuestions((captured0 as ExternalMembershipStatusData).bundle.profileQuestions)
                ExternalOnboarding.requestAccess.restoreAnswers(profileData.answers)

                (captured3 as ExternalMembershipStatus).membershipStatusData = captured0
                (captured1 as MNAction).run()
            }
            6 -> {
                val error = unsafe as CommandError
                // A 404 is treated as recoverable: the unanswered-questions problem is recorded on
                // the membership status in captured0 and also sent to the consumer in captured1.
                // Every other error goes unchanged to captured3.
                if (error.isStatus(404)) {
                    Timber.d("No Invite Request. Answers Required (Recoverable)!")

                    val problem = ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
                    (captured0 as ExternalMembershipStatus).problem = problem
                    (captured1 as MNConsumer<Any>).accept(problem)
                } else {
                    (captured3 as MNConsumer<Any>).accept(error)
                }
            }

            7 -> {
                val error = unsafe as CommandError
                // Status 410 does not fail the purchase directly. It refetches the current network
                // with the fragment as owner, sending success to CallbackDispatcher kind 19 on the
                // model and failure to ActivityResultAttachmentHandler kind 3, which also receives
                // the original error, the fragment and the action.
                if (error.status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    val network: Network = Network.current()
                    NetworkPresenter.getNetwork(
                        captured0 as MBFragment,
                        network.id,
                        false,
                        CallbackDispatcher(captured3 as ExternalNonpaidPlanBuyFragmentModel, 19),
                        ActivityResultAttachmentHandler(
                            3,
                            captured3 as ExternalNonpaidPlanBuyFragmentModel?,
                            unsafe, captured0 as MBFragment,
                            captured1 as MNAction
                        )
                    )
                } else {
                    // Any other status goes straight to onBuyBundleFailed with the same error,
                    // fragment and optional action.
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)

                    (captured3 as ExternalNonpaidPlanBuyFragmentModel).onBuyBundleFailed(unsafe, captured0 as MBFragment, captured1 as MNAction?)
                }
            }
            8 -> {
                unsafe as Boolean

                // On true, the consumer in captured0 receives the model from captured1. On false,
                // App.signOut runs with the handler from captured3, and the consumer is never
                // called.
                if (unsafe) {
                    Timber.d("Initial Fetch Success")

                    (captured0 as MNConsumer<ExternalRaiseCurtainFragmentModel>).accept(captured1 as ExternalRaiseCurtainFragmentModel)
                } else {
                    Timber.e("Initial Fetch Failed. Signing Out.")

                    App.signOut(captured3 as SubscriptionHandler)
                }
            }
            9 -> {
                // The footer's next button is set idle before the result is checked, so it returns
                // to idle whether permission was granted or denied.
                unsafe as Boolean
                (captured0 as ExternalOnboardingFooterModel).markNextButtonIdle()
                if (!unsafe) Timber.d("Location Permission Denied")
                else {
                    // When permission is granted, location is enabled and a raw location is
                    // requested. Latitude and longitude are then read straight away, with true
                    // passed to each getter.
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()

                    // Explicitly grab the latest location data and send to API if found
                    val lat = LocationTracker.getLocationLatitude(true)
                    val lon = LocationTracker.getLocationLongitude(true)
                    val model = captured1 as ExternalShareLocationFragmentModel
                    // The user is updated only when both coordinates are non-null and pass
                    // areValidCoordinates. Otherwise the fetch-failure dialog is shown and nothing
                    // is committed.
                    if (lat != null
                        && lon != null
                        && LocationTracker.areValidCoordinates(lat, lon)
                    ) {
                        val user = User.current()
                        user.latitude = lat
                        user.longitude = lon
                        // commitChanges sends success to SwitchAction kind 12 on the model.
                        // Failure goes to a ShareLocationConsumer kind 1, which is built anew for
                        // each error.
                        user.commitChanges(
                            captured3 as SubscriptionHandler,
                            SwitchAction(model, 12),
                            MNConsumer<CommandError> { ShareLocationConsumer(model, 1).accept(it) }
                        )
                    } else {
                        DialogUtil.showError(R.string.fetching_location_failure_msg)
                    }
                }
            }
            10 -> {
                val result = unsafe as AppSessionResult

                // onError is read before the success check because both the paid-network path and
                // every failure path report through it.
                val onError = captured3 as SignUpErrorConsumer
                if (result.isSuccess) {
                    Timber.d("Sign Up Success!")

                    var model = captured0 as ExternalNetworkJoinSignUpFragmentModel

                    // For a paid contextual network, a membership status is created first from the
                    // stored credentials' bundle id, plan id and invite token. Navigation then
                    // runs through SwitchAction kind 15 only on success, with failures going to
                    // ModelCallbackDispatcher kind 27. Free networks run the navigation action at
                    // once.
                    if (model.contextualNetwork.isPaid()) {
                        AppSession.membershipStatus.createMembershipStatus(
                            model.handler,
                            ExternalOnboarding.userCredentials.bundle.id,
                            ExternalOnboarding.userCredentials.plan.id,
                            ExternalOnboarding.userCredentials.bundleInviteToken,
                            SwitchAction(captured1 as SignUpNavigationAction, 15),
                            ModelCallbackDispatcher(model, onError, 27))
                    } else {
                        (captured1 as SignUpNavigationAction).run()
                    }
                } else {
                    Timber.w("Sign Up Failed. Routing Error...")

                    // Error codes 2, 100 and 110 each log their own message. Every code, known or
                    // not, passes result.originalError to onError, so the codes differ only in
                    // what is logged.
                    val error = result.errorCode
                    if (error == 2) {
                        Timber.w("Unexpected result from server. Bubbling error up...")
                        onError.accept(result.originalError)
                    } else if (error == 100) {
                        Timber.w("External authorization failed. Bubbling error up...")
                        onError.accept(result.originalError)
                    } else if (error == 110) {
                        Timber.w("Account already exists. Bubbling error up...")
                        onError.accept(result.originalError)
                    } else {
                        Timber.w("Unknown App Session Error. Bubbling error up...")
                        onError.accept(result.originalError)
                    }
                }
            }
            11 -> {
                val passwordStrengthData = unsafe as PasswordStrengthData
                val model = captured0 as ExternalSignUpFragmentModel
                // The fetched strength is stored on the model before any check, so it is kept even
                // when the message below is not refreshed.
                model.passwordStrength = passwordStrengthData

                // Only refresh the message while the checked password is still the one being edited
                val passwordModel = model.passwordModel
                val currentText = passwordModel.inputText.get(model.handler)
                // captured3 holds the password text that was checked. The left message is
                // refreshed only while that text still equals the current input and the field has
                // focus. For example, a result for abc that arrives after the user typed abcd
                // still updates the stored strength and the button, but not the message.
                if (captured3 as String? == currentText && passwordModel.hasFocus) {
                    model.updatePasswordStrengthState()
                    passwordModel.markPropertyChanged("LEFT_MESSAGE")
                }

                // The create-account button is enabled exactly when the server did not reject the
                // password, then marked dirty.
                val acceptable = !passwordStrengthData.reject

                val button = model.createAccountButtonModel
                button.markEnabled(acceptable)
                button.markDirty()

                (captured1 as MNAction?)?.run()
            }

            12 -> {
                val error = unsafe as CommandError

                // On a failed resubscribe, the button in captured0 goes back to idle. The bundle
                // id from the fragment and the plan id from captured3 are logged, and the error is
                // shown in a dialog.
                val fragment = captured1 as SettingsPlanFragment

                (captured0 as LegacyButtonModel).markIdle()
                Timber.d(
                    "Could not resubscribe to bundle %s with plan %s because: %s",
                    fragment.bundle.id,
                    (captured3 as PlanData).id,
                    error.message
                )
                DialogUtil.showError(error)
            }

            13 -> {
                unsafe as CheckBoxModel

                // A checkbox change drives the button only while the popup's enabled flag is
                // false. The button's enabled state then mirrors the checkbox in captured3.
                if (!(captured0 as StrictPrivacyPopup).enabled)
                    ((captured1 as ButtonComponent).model as ButtonModel).markEnabled((captured3 as CheckBoxComponent).model.isChecked)
            }
            14 -> {
                val error = unsafe as CommandError

                // After a failure, the button again mirrors the checkbox and is made idle. The
                // popup's enabled flag is cleared, so branch 13 resumes driving the button, and
                // the error is shown.
                val checked = (captured1 as CheckBoxComponent).model.isChecked
                (captured0 as ButtonModel).let {
                    it.markEnabled(checked)
                    it.markIdle()
                }

                (captured3 as StrictPrivacyPopup).enabled = false
                DialogUtil.showError(error)
            }
            15 -> {
                val checked = unsafe as String

                // The HashtagData in captured0 is used for the log line. The item passed to
                // onHashtagSelected is looked up in mItems by the holder's bindingAdapterPosition
                // at the moment of the call.
                Timber.d("Selected Hashtag: %s", (captured0 as HashtagData).text)
                (captured1 as HashtagAdapter).let { MNCallback.safeInvoke(it.onHashtagSelected, it.mItems[(captured3 as HashtagAdapter.ViewHolder).bindingAdapterPosition]) }
            }
            16 -> {
                val checked = unsafe as BundleCardModel

                // The click is forwarded to the holder's listener with the bundle from captured1
                // and the plan from captured3.
                val plan = (captured3 as PlanData)
                val bundle = (captured1 as BundleThinData)
                (captured0 as DiscoveryCardAdapter.BundleViewHolder).onButtonClickListener(bundle, plan)
            }
            17 -> {
                // Refresh indicators for spaces whose upcoming events start within the configured time-to-live

                val instances = unsafe as ListData<*>
                // An empty page ends the scan. All indicators are reset to Event.EMPTY only when
                // captured0 is null. Pages requested below carry the previous page's last index in
                // captured0, which skips the reset whenever that index is non-null.
                if (instances.isEmpty()) {
                    if (captured0 as String? == null) {
                        IndicatorsRepository.indicators.values.forEach { indicator ->
                            IndicatorsRepository.indicators[indicator.spaceId] = indicator.copy(upcomingEvent = Event.EMPTY)
                        }
                    }

                    (captured1 as IndexedAction).run()
                } else {
                    // Instances are checked in list order. The difference from now to each start
                    // is compared with the configured time-to-live converted to whole
                    // milliseconds, so a setting of 30 gives a limit of 1,800,000, and a
                    // difference of 600,000 passes.
                    for (data: EventInstanceData in instances.items as List<EventInstanceData>) {
                        val instanceEvent = Event(data.event)
                        val timeUntilStart = TimeWizard.epochTimeDifference(
                            1L,
                            System.currentTimeMillis(),
                            instanceEvent.eventStart.toInstant().toEpochMilli(),
                            false
                        )
                        if (timeUntilStart < AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
                            // pendingSpaceIds keeps one indicator fetch per space. A space already
                            // in the set is skipped; otherwise it is added before fetchIndicators
                            // starts, with SearchEventBinder kind 1 as the callback.
                            if (!IndicatorsRepository.pendingSpaceIds.contains(instanceEvent.spaceTag.id)) {
                                IndicatorsRepository.pendingSpaceIds.add(instanceEvent.spaceTag.id)
                                IndicatorsRepository.fetchIndicators(instanceEvent.spaceTag.id, false, SearchEventBinder(instanceEvent, 1))
                            }
                        } else {
                            // Stop at the first instance that starts outside the time-to-live window
                            (captured1 as IndexedAction).run()
                            // return leaves acceptThrows, so no next page is requested once an
                            // instance falls outside the window.
                            return
                        }
                    }

                    // Continue fetching
                    val proceed = captured1 as IndexedAction
                    // The next page starts at the last item's index with a page size of 20. It is
                    // handled by a new branch-17 consumer holding that index, the same proceed
                    // action and the same failure consumer. The scan repeats until a page is empty
                    // or an instance falls outside the window.
                    val index = (instances.items as List<EventInstanceData>).last().index
                    NetworkPresenter.getSpaceEventInstances(
                        MBApplication.mainActivity,
                        Network.current().id,
                        "upcoming",
                        index,
                        20,
                        DispatchConsumer(index, proceed, 17, captured3) as MNConsumer<ListData<EventInstanceData>>,
                        captured3 as SessionResultConsumer<CommandError>
                    )
                }
            }

            18 -> {
                unsafe as Boolean

                // Only a true result fetches the contact phone list, with success going to
                // DispatchingConsumer kind 25 on the handler and failure to captured1. A false
                // result does nothing.
                if (unsafe) {
                    PhoneContactsHandler.fetchContactPhoneList(
                        captured0 as InviteFragment,
                        DispatchingConsumer(captured3 as InviteFragmentHandler, 25),
                        captured1 as MNConsumer<Throwable>
                    )
                }
            }

            19 -> {
                val result = unsafe as ButtonModel

                // A new MNDebouncer is created on each call. The debounced DeferredAction kind 5,
                // built from the model, the optional button and the handler, is run straight away.
                val debouncer = MNDebouncer()
                val switchAction = debouncer.debouncedAction(
                    DeferredAction(
                        captured0 as ExternalAccountManagementFragmentModel,
                        captured1 as ButtonModel?,
                        5,
                        captured3 as SubscriptionHandler
                    )
                )

                switchAction.run()
            }
            20 -> {
                // Calls removeRepeatingInstances on the list, passing the consumers from captured1
                // and captured3 in that order.
                val result = unsafe as Boolean

                (captured0 as EventsList).removeRepeatingInstances(
                    captured1 as MNConsumer<*>,
                    captured3 as MNConsumer<*>
                )
            }
            21 -> {
                val result = unsafe as MoreMenuResult
                // Only menu actions equal to 8 or 7 change the list. A recurring event card
                // triggers refreshList(true), while a non-recurring one removes just the instance
                // captured in captured3.
                if (result.menuAction.isEqualAny(8, 7)) {
                    val recurring = (captured0 as EventCard).isRecurring()
                    val fragment = captured1 as EventsList
                    if (recurring) fragment.refreshList(true) else fragment.removeItem(captured3 as EventInstanceData)
                }
            }
            22 -> {
                val speakerList = unsafe as List<*>
                // Forwards the broadcast, the consumer, the meeting data and the received speaker
                // list to addSpeakerTiles.
                LiveBroadcast.addSpeakerTiles(
                    captured0 as LiveBroadcast,
                    captured1 as MNConsumer<*>,
                    captured3 as ChimeMeetingData,
                    speakerList
                )
            }
            23 ->{
                val userBubbles = unsafe as UserTokenData
                // The received token and the intermediate network's id are used to fetch user
                // bubble errors. Success goes to StackDispatcher kind 16, which also holds the
                // token data; failure goes to SessionCallbackRouter kind 17.
                NetworkPresenter.getUserBubbleErrors(
                    captured0 as SubscriptionHandler,
                    AppSession.intermediateNetwork.id,
                    userBubbles.tokenString,
                    StackDispatcher(captured1 as ActionBiConsumer, userBubbles, 16),
                    SessionCallbackRouter(17, captured3 as MNConsumer<*>)
                )
            }
            24 ->{
                unsafe as UserData
                val consumer = captured3 as MNConsumer<*>
                val onSuccess = captured1 as MNAction
                val publicProfile = captured0 as SubscriptionHandler

                // After membership is restored, the current user is refreshed. Success runs
                // IndexedAction kind 12 wrapping the action from captured1, and failure goes
                // through SessionCallbackRouter kind 21.
                Timber.d("User network membership restored! Refreshing user...")

                User.current().refresh(publicProfile, IndexedAction(12, onSuccess), SessionCallbackRouter(21, consumer))
            }
            25 ->{
                unsafe as UserTokenData
                val consumer = captured1 as MNConsumer<AppSessionResult>
                // Builds the branch-26 consumer with its slots rearranged: the token goes to
                // captured0, the handler to captured1 and the result consumer to captured3,
                // matching how branch 26 reads them.
                val dispatcher = DispatchConsumer(
                    unsafe,
                    captured0,
                    26, captured1)
                // The token string fetches user data for the intermediate network. Failure goes to
                // ExternalSignInFailureConsumer kind 1 together with the result consumer and the
                // credentials from captured3.
                NetworkPresenter.getUserBubbleErrors(
                    captured0 as SubscriptionHandler,
                    AppSession.intermediateNetwork.id,
                    unsafe.tokenString,
                    dispatcher as MNConsumer<UserData>,
                    ExternalSignInFailureConsumer(consumer, captured3 as ExternalUserCredentials, 1)
                )
            }
            26 ->{
                val user = unsafe as UserData
                val consumer = captured3 as MNConsumer<*>

                // The steps run in this order: set the current user from the received data,
                // promote the intermediate network, then finalize the session with the token. Only
                // after that does the network data fetch start, and its result goes through
                // SessionCallbackRouter kind 24.
                AppSession.currentUser = User.from(user)

                val email = AppSession.currentUser.email
                Timber.d("Signed In User: $email (${AppSession.currentUser.id})")
                AppSession.promoteIntermediateNetwork()

                AppSession.finalizeSession((captured0 as UserTokenData).tokenString)

                Timber.d("Refreshing Network...")
                AppSession.fetchNetworkData(SessionCallbackRouter(24, consumer), captured1 as SubscriptionHandler)
            }
            27 ->{
                // Restore the saved answers to the bundle's profile questions
                val profileData = unsafe as RequestAccessAnswerListData

                // Internal-onboarding counterpart of branch 5: questions first, then answers, then
                // the status data is stored and the continuation runs.
                InternalOnboarding.requestAccess.setQuestions((captured0 as InternalMembershipStatusData).bundle.profileQuestions)
                InternalOnboarding.requestAccess.restoreAnswers(profileData.answers)

                (captured3 as InternalMembershipStatus).statusData = captured0
                (captured1 as MNAction).run()
            }

            28 -> {
                // Taps on disabled rows are ignored. An unselected row is selected through
                // handleSelectAction and a selected one is deselected, both using the accepted
                // model's memberData, while the flag is flipped on the captured0 model.
                // notifyDataSetChanged then rebinds the whole list.
                val member = unsafe as SelectableMemberModel
                (captured0 as SelectableMemberModel).let {
                    if (it.isEnabled()) {
                        val isSelected = if (!it.isSelected) {
                            (captured1 as ConversationMemberFragment).handleSelectAction(member.memberData)
                            true
                        } else {
                            (captured1 as ConversationMemberFragment).deselectMember(member.memberData)
                            false
                        }
                        it.isSelected = isSelected
                        (captured3 as LegacyComponentAdapter<*>).notifyDataSetChanged()
                    }
                }

            }

            else -> {
                // Reached for any captured2 outside 0 to 28. The button text is reset to the
                // comment string, the draft content is replaced with the accepted text, and the
                // action in captured1 runs last. A null text throws at the !! after the button has
                // changed, but before the draft changes or the action runs.
                val content = unsafe as String?
                (captured0 as ButtonModel).let { it.buttonText = MNString.fromStringRes(R.string.comment); it.markDirty() }
                val composerModel: ComposerBarModel = (captured3 as LegacyBaseConversationDetailFragment).composer.model
                val draft: BaseDraft = composerModel.draft
                draft.updateContent(content!!)
                composerModel.markDirty()

                (captured1 as MNAction).run()
            }
        }
    }
    /**
     * Takes captured3 before the action and the selector last. It passes them to the primary
     * constructor as captured0, ordinal, captured2, captured3, so ordinal lands in captured1.
     */
    constructor(
        captured0: Any?,
        captured3: Any?,
        ordinal: MNAction?,
        captured2: Int
    ) : this(captured0, ordinal, captured2, captured3)
}
