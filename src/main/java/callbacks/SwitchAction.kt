/*
 * Packs a target and an integer mode into a serializable MNAction whose runThrows casts the target
 * to the type that mode expects and performs one step on it. Modes 0 to 28 each have their own
 * branch. Any other mode opens the RSVP members "more" menu for an RsvpMembersFragment, using the
 * current child list's rsvpType or YES when that child is not an RsvpMembersList, and passes a
 * CallbackDispatcher in mode 4. A mode paired with the wrong target type throws
 * ClassCastException. The target is a non-transient field, so serializing the action fails unless
 * the target is itself serializable.
 */
package callbacks

import actions.SimpleAction
import app.compose.lambdas.ScreenCallback
import dispatch.CallbackDispatcher
import app.ui.callbacks.SignUpNavigationAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

// Runs one of several deferred actions on target, selected by mode.
class SwitchAction(private val target: Any, private val mode: Int): MNAction, Serializable {
    /**
     * No branch returns a value; each one only causes side effects on the target or on shared
     * objects such as Feed, Network, FragmentNavigator and LegacyAnalytics.
     */
    override fun runThrows() {
        when (mode) {
            // The send runs in the listener's own coroutine scope because send suspends and
            // runThrows does not; runThrows returns before delivery, and cancelling that scope
            // drops the pending send.
            0 -> (target as NetworkPusherEventListener).scope.launch {
                NetworkUpdateSender(target).send()
            }
            1 -> (target as AboutSolmeBexFragment).addBottomSpacer()
            // Feed.removeCard is a static call, so the target here is the card being removed, not
            // a screen.
            2 -> Feed.removeCard(target as FeedCard)
            // Passing false stops the refreshing indicator on the fragment's recycler.
            3 -> (target as SolmeBexCollectionFragment).recycler.toggleRecyclerRefreshing(false)
            // The network id is read when the action runs, not when it was built, so a network
            // switch in between changes the stored id.
            4 -> (target as SearchFragmentModel).spaceId = Network.current().id
            // The same MEMBERSHIP_STATUS strategy is started here through the model's strategy
            // field; mode 8 starts it through the model's own beginStrategy.
            5 -> (target as BaseExternalOnboardingComponentFragmentModel).strategy.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            6 -> (target as ExternalNetworkListSendingFragmentModel).sendingState.setValue(true)
            // The spinner's model is fetched through getModel and must be a FancySpinnerModel, or
            // the cast throws.
            7 -> ((target as ExternalNonpaidPlanBuyFragment).spinnerComponent.getModel() as FancySpinnerModel).transition()
            8 -> (target as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            9 -> (target as ExternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            // completeAuth is called statically, with the dialog passed in as its argument.
            10 -> ExternalSSOAuthDialog.completeAuth(target as ExternalSSOAuthDialog)
            // The submit button's busy flag is cleared before the onboarding strategy moves
            // forward.
            11 -> (target as ExternalSSOFinishAccountCreationFragmentModel).let {
                it.submitButtonModel.markBusy(false)
                it.strategy.goForward()
            }
            // The log line is written before advancing, so it appears even if goForward throws.
            12 -> {
                Timber.d("Updated User Location. Continuing Onboarding.")
                (target as ExternalShareLocationFragmentModel).goForward()
            }
            // The view holder's component model must be a NavigationButtonModel for markIdle to be
            // reached.
            13 -> ((target as BodyViewHolder).component.model as NavigationButtonModel).markIdle()
            14 -> (target as ExternalSignInFragmentModel).signInButtonModel.markIdle()
            15 -> (target as SignUpNavigationAction).run()
            // The callback runs before the log line, so nothing is logged if invoke throws.
            16 -> {
                (target as ScreenCallback).invoke()
                Timber.d("Successfully updated user Gif Autoplay toggle.")
            }
            17 -> (target as BaseExternalSocialAuthFragmentModel).authorizationPending = false
            // Order matters here: the saving flag is cleared, then back navigation runs, then the
            // success toast is shown.
            18 -> {
                (target as SettingsPrivateResponsesFragmentModel).savingState.value = false
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(R.string.settings_private_response_toggle_success)
            }
            // Rather than acting inline, this wraps the target in a SimpleAction with mode 27 and
            // hands it to AppUtil.runOnUiThread.
            19 -> AppUtil.runOnUiThread(SimpleAction(target as ExternalAlertPasswordSentFragmentModel, 27))
            // The add button's model must be a TextModel; its busy flag is cleared.
            20 -> ((target as WalletsListComposite).addButton.model as TextModel).markBusy(false)
            21 -> (target as WalletListItemModel).markIdle()
            // Focus is requested only when the model is enabled and its events are not suspended,
            // but signalClick runs in every case.
            22 -> (target as EditComponent).let { component ->
                if (!component.model.areEventsSuspended() && component.model.isEnabled()) {
                    component.onFocusRequested()
                }
                component.model.signalClick()
            }
            // Clearing the flag lets the switcher page start another switch.
            23 -> (target as SwitcherPageFragment).isSwitching = false
            // Starts PLAN_MODIFICATION through the fragment's view model strategy, not through a
            // strategy held directly by the fragment.
            24 -> (target as ExternalWalletConfirmationFragment).viewModel.strategy.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            // spaceId.value is cast to Number and turned into a string through Long, so an Int id
            // of 12 and a Double id of 12.0 both give "12", while a null value fails the cast.
            25 -> LegacyAnalytics.sendSharedEvent("shared from level details", "create", "space", ((target as LevelDetailFragment).spaceId.value as Number).toLong().toString(), "referral link", Network.current().id)
            // ignoreNextAction works as a one-shot skip: the first run after it is set only clears
            // it, and later runs call performSearch.
            26 -> (target as SearchBarComponent).let {
                if(it.ignoreNextAction) {
                    it.ignoreNextAction = false
                } else {
                    it.performSearch()
                }
            }
            // The status text is set first and its model marked dirty afterwards, before the mic
            // indicator is attached to the meter row.
            27 -> (target as LiveBroadcastMediaSetupComposite).let {
                it.statusText.model.setText(R.string.st__preparing_microphone)
                it.statusText.model.markDirty()
                // The meter row shows the microphone level indicator beside the status text.
                it.meterRow.setRightComponent(it.micIndicator)
            }
            // The save button's busy flag is cleared before the strategy steps back.
            28 -> (target as ExternalAccountManagementFragmentModel).let {
                it.saveButtonModel.markBusy(false)
                it.strategy.goBack()
            }
            else -> {
                (target as RsvpMembersFragment).let { fragment ->
                    (fragment.currentChildFragment as? RsvpMembersList)
                        ?.rsvpType
                        ?: RsvpResponse.YES
                }.let { currentType ->
                    DialogUtil.showRsvpMembersListMoreMenu(
                        (target as RsvpMembersFragment).menuAnchor,
                        currentType,
                        CallbackDispatcher(
                            target as RsvpMembersFragment,
                            4
                        )
                    )
                }
            }
        }

    }
}
