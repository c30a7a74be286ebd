/*
 * Runs one of many follow-up steps, chosen by a fixed case index, when a callback delivers its
 * value. The target and extra objects are captured at construction and cast to different types in
 * each case. The accepted value `o` may be ignored, or it may carry a result, an error, an intent,
 * a boolean or another consumer. The construction site must pair each index with matching types,
 * because a mismatch throws ClassCastException only when `accept` runs. Many cases build further
 * dispatch objects, so one completed step can start the next network call or screen change.
 */
package app.actions

import android.content.Intent
import app.delay.SsoAuthConsumer
import app.delay.SsoAuthorizationAction
import app.dispatch2.CodedConsumer
import app.dispatch2.DispatchAction
import app.solmebex.ButtonStateConsumer
import app.solmebex.SolmeBexCollectionPager
import app.posts.navigation.PostNavigationAction
import app.ui.callbacks.ExternalSignUpConsumer
import app.bundles.SpaceNotificationSettingError
import app.notifications.SpaceNotificationSuccess
import callbacks.IndexedCallback
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import feed.handlers.FeedRefreshAction
import java.io.Serializable
import okhttp3.internal.toLongOrDefault
import timber.log.Timber

// Casts to whatever parameter type the call site expects.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

/**
 * Consumer that runs one of several callbacks, chosen by [caseIndex], on the captured [target] and [extra].
 */
class DispatchConsumer(
    val target: Any?,
    val extra: Any?,
    val caseIndex: Int,
) : MNConsumer<Any>, Serializable {

    /**
     * Case 3, cases 5 through 11, 14, 16, 17, 26, 27 and 28 read `o`. Cases 0 through 2, 12, 13,
     * 15, 18 through 25 and the final branch act only on the captured objects.
     */
    @Suppress("MagicNumber", "UNCHECKED_CAST")
    override fun acceptThrows(o: Any) {
        // Any index outside 0 to 28, including a negative one, falls to the final else branch.
        when (caseIndex) {
            0 -> {
                val fragment = target as CourseContentFragment
                // The fragment's navigation model is marked busy before the request starts. The
                // action and the consumer built with code 2 receive the fragment for the
                // follow-up.
                fragment.postNavigationModel.markBusy()
                val card = extra as PostCard
                fragment.space.courseFeature.handleCourseworkNavigation(
                    card.postId,
                    card.post.promptType,
                    CourseContentAction(fragment, 0),
                    CourseContentConsumer(fragment, 2) as MNConsumer<CommandError>)
            }
            1 -> {
                // Starts the same coursework navigation as case 0, but only from the id and prompt
                // type. It changes no busy state and passes no callbacks.
                val data = extra as CourseContentTinyData
                (target as CourseContentFragment).space.courseFeature.handleCourseworkNavigation(
                    data.id,
                    data.promptType)
            }
            2 -> {
                val model = extra as LegacyButtonModel
                // The busy and idle calls wrap a synchronous `show`, so the button is idle again
                // as soon as the table of contents is shown.
                model.markBusy()
                val f = target as LockedContentFragment
                TableOfContentsFragment.createForSpace(f.space).show()
                model.markIdle()
            }
            3 -> {
                val fragment = target as TableOfContentsFragment
                // Puts the table of contents back into the body. The placeholder is removed only
                // when one was captured, so a null extra skips that step. The error state is set
                // before the dialog shows `o` as a CommandError.
                fragment.addBodyComponent(fragment.tableOfContentsComponent)
                extra?.let { fragment.removeBodyComponent(it as PlaceholderComponent) }
                fragment.setErrorState(true)
                DialogUtil.showError(o as CommandError)
            }
            4 -> {
                val f = target as AboutSolmeBexFragment
                // Here `o` is itself a consumer. It is wrapped in two CodedConsumer instances,
                // with codes 2 and 3, for the last two callback slots, so one receiver handles
                // both callbacks of this request.
                NetworkPresenter.getSpaceAllMembers(
                    f,
                    f.space.id,
                    1,
                    10,
                    extra as MemberQueryOptions,
                    null,
                    null,
                    CodedConsumer(f, o as MNConsumer<Any>, 2),
                    CodedConsumer(f, o as MNConsumer<Any>, 3))
            }
            5 -> {
                val card = target as EventCard
                // The fetched event is stored and the card is notified before the captured action
                // runs, so the action sees the updated data.
                card.feedData.post = o as EventData
                card.onFeedDataUpdated()
                (extra as MNAction).run()
            }
            6 -> {
                // The extra and the result are cast without checks to whatever `onFetchComplete`
                // declares. A wrong type surfaces inside that method.
                FeedInstance.onFetchComplete(
                    target as FeedInstance,
                    extra.uncheckedCast(),
                    o.uncheckedCast())
            }
            7 -> {
                val card = target as PollCard
                val data = o as PostData
                val onComplete = extra as DispatchAction
                // Note the argument order: card, then completion action, then the fresh post data.
                PollCard.updateChoicesAndRun(card, onComplete, data)
            }
            8 -> {
                val data = o as CheerData
                Timber.d("Cheer Success")
                (target as CheerData).also {
                    it.id = data.id
                    it.createdAt = data.createdAt
                }
                MNCallback.safeInvoke(extra as MNAction)
            }
            9 -> {
                val loader = target as PostCard.CheerLoader
                // The extra consumer of Int and the unchecked page are handed to the loader, which
                // appends the cheers.
                loader.appendPageOfCheers(extra as MNConsumer<Int>, o.uncheckedCast())
            }
            10 -> {
                (o as List<LogcatEntry>).forEach {
                    (extra as StringBuilder)
                        .append(it.message)
                        .append("\n")
                }
                (target as MNConsumer<Any>).accept((extra as StringBuilder).toString())
            }
            11 -> {
                (target as PostNavigationBuilder).postCard = o as PostCard
                (extra as PostNavigationAction).run()
            }
            12 -> {
                // The indicator is switched on only when the recycler is not already refreshing.
                // `forceRefresh` then runs in either case, with a completion action and a callback
                // dispatcher with code 5.
                val refreshing = (target as RecyclerComponent).isRecyclerRefreshing()
                val feedComposite = extra as FeedComposite
                if (!refreshing) {
                    feedComposite.recyclerComponent.toggleRecyclerRefreshing(true)
                }
                feedComposite
                    .componentAdapter
                    .forceRefresh(
                        FeedRefreshAction(feedComposite, 0),
                        CallbackDispatcher(feedComposite, 5))
            }
            13 -> {
                val refreshing = (target as RecyclerComponent).isRecyclerRefreshing()
                // Follows the same pattern as case 12 for the collection screen. The refresh
                // indicator is turned on only when it is off, and the refresh is forced with code
                // 3 and code 10 callbacks.
                val fragment = extra as SolmeBexCollectionFragment
                if (!refreshing) {
                    fragment.recycler.toggleRecyclerRefreshing(true)
                }
                fragment
                    .adapter
                    .forceRefresh(
                        SwitchAction(fragment, 3),
                        CallbackDispatcher(fragment, 10))
            }
            14 -> {
                // Delegates to the pager with the extra consumer and the loaded page cast without
                // checks.
                SolmeBexCollectionPager.onPageLoaded(
                    target as SolmeBexCollectionPager,
                    extra as MNConsumer<Any>,
                    o.uncheckedCast())
            }
            15 -> {
                val model = target as ButtonModel
                // The button is marked busy before the join request. Both the success action (code
                // 4) and the button-state consumer receive the same model.
                model.markBusy()
                val f = extra as SolmeBexFragment
                f.primarySpaceContext.join(
                    f,
                    ContextualAction(f, model, 4),
                    ButtonStateConsumer(model, 0))
            }
            16 -> {
                val registration = target as ExternalNetworkRegistration
                val data = o as OnboardingData
                // The list is cleared first, so a repeated response replaces the categories
                // instead of duplicating them. An empty `creatorCategories` leaves the list empty.
                registration.selectableCategories.clear()
                data.creatorCategories.forEach {
                    registration.selectableCategories.add(SelectableCategory(it))
                }
                MNCallback.safeInvoke(extra as MNAction)
            }
            17 -> {
                val intent = o as Intent
                // A missing extra reads as false, so an intent without extras takes the failure
                // path with no alternate user.
                val success = intent.getBooleanExtra("Key::choose_plan_success", false)
                val navigator = target as ExternalOnboardingNavigator
                if (success) {
                    navigator.currentStrategy.goForward()
                }
                else {

                    // Both branches pass true to the navigation block. Only the alternate-user
                    // branch then also starts the SIGN_IN strategy, after the block has run.
                    val alternateUser = intent.getBooleanExtra("Key::alternate_user", false)
                    val navigationBlock = extra as MNConsumer<Any>
                    if (alternateUser) {
                        navigationBlock.accept(true)
                        navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    }
                    else {
                        navigationBlock.accept(true)
                    }
                }
            }
            18 -> {
                val model = target as ExternalNetworkListPromptFragmentModel
                // The email text is read through the captured handler. An invalid address shows
                // the error and leaves the flow on this screen.
                val email = model.emailModel.inputText.get(extra as SubscriptionHandler)
                if (!StringUtil.isValidEmailAddress(email)) {
                    model.showInvalidEmail()
                }
                else {
                    AppUtil.hideKeyboard()
                    // The valid address is saved into the shared onboarding credentials before
                    // moving forward, so later steps can read it.
                    ExternalOnboarding.getUserCredentials().email = email
                    model.strategy.goForward()
                }
            }
            19 -> {
                val model = target as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                model.markNextButtonBusy()
                val f = extra as ExternalNetworkNameFragmentModel
                // The entered name is written into the shared registration before `createNetwork`,
                // so the request is built with it. The next button stays busy until the code 9
                // action or the code 18 dispatcher responds.
                ExternalOnboarding.getNetworkRegistration().name = f.nameModel.inputText.get(f.handler.viewContext)

                ExternalOnboarding.createNetwork(
                    ContextualAction(model, f, 9),
                    CallbackDispatcher(model, 18))
            }
            20 -> {
                val model = target as FancySpinnerModel
                // The flow moves forward only when the spinner state is CHECKED. Any other state
                // does nothing.
                if (model.state == FancySpinnerState.CHECKED) {
                    (extra as ExternalNonpaidPlanBuyFragmentModel).strategy.goForward()
                }
            }
            21 -> {
                val model = target as FancySpinnerModel
                // Uses the same CHECKED check as case 20, for the payment-success screen.
                if (model.state == FancySpinnerState.CHECKED) {
                    (extra as ExternalPaymentSuccessFragmentModel).strategy.goForward()
                }
            }
            22 -> {
                val model = target as ExternalPlanSelectionFragmentModel
                // A signed-in user is signed out first, behind a dark loading dialog, with the
                // sign-out result handled by IndexedCallback(26). Otherwise the SIGN_IN strategy
                // starts at once.
                if (ExternalPlanSelectionFragmentModel.isUserSignedIn()) {
                    LoadingDialog.showDark()
                    Timber.d("Signing Out...")
                    App.signOut(extra as SubscriptionHandler, IndexedCallback(26) as MNConsumer<Boolean>)
                }
                else {
                    Timber.d("Branching to Sign In...")
                    model.beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)
                }
            }
            23 -> {
                (target as ButtonModel).markBusy()
                Timber.d("Attempting SSO Sign In...")

                // The network setting picks the path. The internal flow gets the SSO action and
                // consumer as callbacks. The external browser path passes only the URL and
                // registers no callback here.
                val useInternalBrowser = Network.intermediate().ssoUseInternalBrowser
                val f = extra as ExternalSSOAuthFragmentModel
                if (useInternalBrowser) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    AppSession.authorizeSso(
                        ExternalOnboarding.getUserCredentials(),
                        MNString.fromStringRes(R.string.authenticate_with),
                        Network.intermediate().ssoAuthenticationUrl,
                        SsoAuthorizationAction(f, 1),
                        SsoAuthConsumer(f, 2))
                }
                else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    AppUtil.launchBrowserExclusive(Network.intermediate().ssoAuthenticationUrl)
                }
            }
            24 -> {
                val data = target as NotificationSettingsData
                // An id that cannot be parsed becomes -1: "42" gives 42, while "abc" gives -1, and
                // -1 is then sent in the request.
                val id = data.id.toLongOrDefault(-1L)
                val tappedSwitch = extra as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
                // The toggled value is read when this runs, so the request carries the switch's
                // current state. The success and error handlers both receive the id.
                val checked = tappedSwitch.component.model.toggled
                NetworkPresenter.updateSpaceNotificationSetting(
                    MBApplication.getMainActivity(),
                    id, checked,
                    SpaceNotificationSuccess(data, checked, id),
                    SpaceNotificationSettingError(id, 1))
            }
            25 -> {
                val tappedSettingHolder = target as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                // The tapped row is marked busy before the plan info is launched. The SwitchAction
                // with code 13 receives the same holder.
                tappedSettingHolder.component.getModel().markBusy()
                PaymentController.launchPlanInfo(
                    (extra as SettingsPurchase).getBundleId(),
                    SwitchAction(tappedSettingHolder, 13))
            }
            26 -> {
                // Appends the received page to the gifts model. The extra and the result are cast
                // without checks.
                ReceivedGiftsPageableModel.appendPage(
                    target as ReceivedGiftsPageableModel,
                    extra.uncheckedCast(),
                    o.uncheckedCast())
            }
            27 -> {
                val error = o as CommandError
                // After the toast, the create-account button is re-enabled and marked idle so it
                // can be pressed again. The same error is then forwarded to the captured consumer.
                ToastUtil.showError(error)
                val model = target as ExternalNetworkJoinSignUpFragmentModel
                model.createAccountButtonModel.markEnabled(true)
                model.createAccountButtonModel.markIdle()
                (extra as MNConsumer<CommandError>).accept(error)
            }
            28 -> {
                val success = o as Boolean

                (target as SettingsEditModel).markIdle()
                MNCallback.safeInvoke(extra as MNConsumer<Any>, success)
            }
            else -> {
                // The legacy button's enabled state mirrors whether the captured checkbox
                // component is checked.
                val checkBox = o as CheckBoxModel
                (extra as CheckBoxComponent).let {
                    ((target as LegacyButtonComponent).getModel() as LegacyButtonModel).markEnabled(it.getModel().isChecked)
                }
            }
        }
    }

}
