/*
 * Routes callback results to one of many screen handlers, chosen by an integer kind fixed at
 * construction. The two constructor slots hold whatever context that branch needs, such as a
 * fragment, a model, a debouncer or a follow-up action. acceptThrows casts the incoming value and
 * both slots to the types its branch expects, then updates models, calls network or payment
 * helpers, and passes control to the next callback. Several branches write to the shared
 * ExternalOnboarding.userCredentials object. A kind paired with slot objects of the wrong type
 * fails with a ClassCastException when that branch reads them.
 */
package callbacks

import app.dispatch2.DispatchAction
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.animation.Animation
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworksLoader
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import app.auth.signin.DebouncedAction
import discovery.BundleViewHolderAction
import app.dispatch.ErrorRecoveryRunnable
import app.solmebex.ErrorCallbackConsumer
import handlers.ErrorCodeHandler
import app.callbacks2.IndexedAction
import app.callbacks2.MarkIdleOnErrorConsumer
import app.callbacks2.ButtonIdleAction
import java.io.Serializable
import app.dispatch3.FragmentResultConsumer
import timber.log.Timber
import app.callbacks2.PlanResultHandler

// Checked cast used by the branches below, so a wrong type fails where the value is read.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> Any?.cast(): T = this as T

/**
 * Shared consumer whose behaviour is chosen by [kind]; [first] and [second] carry the
 * objects that the selected branch works on.
 */
class ConversationListCallback(val first: Any?, val second: Any?, val kind: Int) :
  Serializable, MNConsumer<Any?> {
  @Throws(Exception::class)
  override fun acceptThrows(value: Any?) {
    // Kinds 0 to 28 have their own branches. Any other value, negative ones included, runs the
    // final branch, which starts a non-legacy wallet purchase.
    when (kind) {
      // Handles one page of notification settings. hasMorePages is set before the items are passed
      // on, so the consumer already sees the new paging state. The items are copied into a fresh
      // ArrayList before they are handed over.
      0 -> {
        val data: ListData<*> = value.cast()
        (first as SettingsNotificationsListFragment).hasMorePages = data.hasMoreItems()
        MNCallback.safeInvoke(second.cast<MNConsumer<Any?>>(),
          ArrayList<Any?>(data.items))
      }

      // Starts internal onboarding for the bundle's first plan. first { true } returns the first
      // element and throws NoSuchElementException if plans is empty. The status and error are
      // passed to a PlanResultHandler created with code 1.
      1 -> InternalOnboarding.launchOnboarding(first.cast<NavigationButtonComponent>(), second.cast<SettingsPlanFragment>().viewLifecycleOwner.lifecycleScope, second.cast<SettingsPlanFragment>().bundle, second.cast<SettingsPlanFragment>().bundle.plans.first { true }, onResult = MNBiConsumer<InternalOnboardingResultStatus, CommandError> { status, error -> PlanResultHandler(second.cast<SettingsPlanFragment>(), 1).accept(status, error) })
      // Handles the answer to a "continue anyway" prompt. true runs the stored purchase action.
      // false only returns the button to idle, so it can be tapped again.
      2 ->
        if (value.cast<Boolean>()) {
          Timber.d("User chose to continue the purchase anyway...")
          first.cast<DispatchAction>().run()
        } else {
          second.cast<LegacyButtonModel>().markIdle()
        }

      // Applies a successful plan change. The new bundle is stored before the toast, so the
      // message shows the new bundle's name.
      3 -> {
        val bundle: PurchasedBundleData = value.cast()
        val fragment = first.cast<SettingsPlanFragment>()
        fragment.bundle = bundle
        second.cast<LegacyButtonModel>().markIdle()
        ToastUtil.showDefault(fragment.resolveString(R.string.plan_changed, fragment.bundle.name))
        // Clearing comes before onSetupComponents, so setup starts from an empty body. The
        // recovery runnable is posted and rendering follows.
        fragment.clearBodyComponents()
        fragment.onSetupComponents()
        fragment.post(ErrorRecoveryRunnable(fragment, 11))
        fragment.renderAndPopulate()
      }

      // The value is the tapped button. It is marked busy before the request goes out. The request
      // gets an ErrorCodeHandler(18) and a MarkIdleOnErrorConsumer that holds this same button.
      4 -> {
        val model: LegacyButtonModel = value.cast()
        model.markBusy()
        NetworkPresenter.changeBundlePlan(first.cast<SettingsPlanToggleFragment>(), first.cast<SettingsPlanToggleFragment>().bundle.id, second.cast<PlanData>().id, ErrorCodeHandler(18),
          MarkIdleOnErrorConsumer(model , 1 )
        )
      }

      // The new setting comes from the switch in first, not from the value. It is read once and
      // passed to the request, to the IndexedAction and to the error consumer, so all three use
      // the same state.
      5 -> {
        val model: SwitchModel = value.cast()
        val toggled = first.cast<SwitchModel>().isToggled
        val fragment = second.cast<SpaceManagementFragment>()
        NetworkPresenter.updateSpaceNotificationSetting(
          fragment,
          fragment.space.id,
          toggled,
          IndexedAction(
            first.cast<SwitchModel>(),
            fragment,
            toggled,
            0
          ),
          MNConsumer<CommandError> { FragmentResultConsumer(first.cast<SwitchModel>(), toggled, 1).accept(it) }
        )
      }

      // The button returns to idle and the popup is disabled on both answers. Only a true answer
      // closes the dialog, and enableDismiss(true) is called before dismiss().
      6 -> {
        val keepToggledOff: Boolean = value.cast()
        first.cast<LegacyButtonModel>().markIdle()
        val popup = second.cast<StrictPrivacyPopup>()
        popup.enabled = false
        if (keepToggledOff) {
          popup.containerHost.cast<MBDialog>().enableDismiss(true)
          popup.containerHost.cast<MBDialog>().dismiss()
        }
      }

      // Passes the search string from first, the adapter, and the results in the value to the
      // adapter's static handler.
      7 -> HashtagAdapter.onSearchResults(first.cast<String>(),
        second.cast<HashtagAdapter>(),
        value.cast())

      // Asynchronous debounce. pending is set before the call, and a second trigger that arrives
      // while it is still set is dropped. Nothing here clears pending; the debouncer travels on
      // inside a DebouncedAction for the callee to use.
      8 -> {
        val debouncer = first.cast<MNDebouncer>()
        if (!debouncer.pending) {
          debouncer.pending = true
          second.cast<Function2<Any?, Any?, Any?>>().invoke(value, DebouncedAction(debouncer, 3))
        }
      }

      // Synchronous debounce. pending is set, the function runs, then the flag is released at
      // once. Only triggers that arrive during invoke are dropped.
      9 -> {
        val d: MNDebouncer = first.cast()
        if (!d.pending) {
          d.pending = true
          second.cast<Function1<Any?, Any?>>().invoke(value)
          d.releasePending()
        }
      }

      // Handles the buy button on a bundle card. If a bundle is already selected and its plan id
      // differs from this card's plan, a confirmation dialog is shown. For example, selected plan
      // 5 and tapped plan 7 shows the dialog. The same id, or no selection, buys straight away.
      10 -> {
        val data: BundleData = value.cast()
        Timber.d("Buy Button Clicked")
        val bundleSelected = ExternalOnboarding.userCredentials.isBundleSelected()
        val plan: PlanData = first.cast()
        val holder: DiscoveryCardAdapter.BundleViewHolder = second.cast()
        if (bundleSelected && plan.id != ExternalOnboarding.userCredentials.plan.id) {
          // Cancel runs BundleViewHolderAction code 2 on the holder.
          val negAction = ActionWithTitle(
            R.string.cancel,
            BundleViewHolderAction(
              holder,
              2
            )
          )
          // "Continue anyway" builds a DispatchAction of kind 10 that holds the holder, the bundle
          // and the plan.
          val posAction = ActionWithTitle(
            R.string.continue_anyways,
            DispatchAction(
              holder,
              data,
              10,
              plan
            )
          )
          DialogUtil.showInfo(R.string.you_are_switching_plans, leftGutter = negAction, rightGutter = posAction)
        } else {
          // Direct purchase. BundleViewHolderAction code 3 is the follow-up.
          holder.buyBundle(data,
            plan,
            BundleViewHolderAction(holder, 3)
          )
        }
      }

      // The Intent is only cast. The card model is refilled from the bundle in second, marked
      // dirty, and the sunk edge is removed from the item view.
      11 -> {
        value.cast<Intent>()
        val holder: DiscoveryCardAdapter.BundleViewHolder = first.cast()
        val model: BundleCardModel = holder.component.model
        model.populateFromBundle(second.cast<BundleData>())
        model.markDirty(true)
        AnimationHelper.applySunkEdge(holder.itemView, false)
      }

      // Appends a page of wallets and sets hasNext to false, so no further page is requested. The
      // consumer gets data.size(), the size of this page, not the new total. For example, 3
      // existing wallets plus 4 new ones reports 4.
      12 -> {
        val data: ListData<Wallet> = value.cast()
        val wallets = first.cast<Wallets>()
        wallets.items.addAll(data.items)
        wallets.hasNext = false
        second.cast<MNConsumer<Int>>().accept(data.size())
      }

      // Validates the forgot-password email. The SubscriptionHandler in second serves as the
      // ContextResolver that reads the text.
      13 -> {
        value.cast<ExternalOnboardingFooterModel>()
        val model = first.cast<ExternalForgotPasswordPromptFragmentModel>()
        val inputText = model.emailField.inputText
        val resolver: ContextResolver = second.cast<SubscriptionHandler>()
        val validEmailAddress = StringUtil.isValidEmailAddress(inputText.get(resolver))
        val emailField: EditModel = model.emailField
        // When the address is invalid, the field gets an error flag and a message. It is marked
        // changed under the "LEFT_MESSAGE" key so the view redraws that part.
        if (!validEmailAddress) {
          emailField.hasError = true
          emailField.leftMessageText = MNString.fromStringRes(2131952167)
          emailField.markPropertyChanged("LEFT_MESSAGE")
        } else {
          // When the address is valid, the keyboard is hidden and the email is stored in the
          // shared credentials before moving forward. This time the text is read through the
          // resolver's viewContext.
          AppUtil.hideKeyboard()
          ExternalOnboarding.userCredentials.email = emailField.inputText.get(resolver.viewContext)
          model.strategy.goForward()
        }
      }

      // The confirm button is marked busy first. The handler gets a ButtonIdleAction that can
      // return the button to idle. If the model has no handler, nothing else happens and the
      // button stays busy.
      14 -> {
        value.cast<ButtonModel>()
        val button = first.cast<ButtonModel>()
        button.markBusy()
        val event = second.cast<ConfirmWalletComposite>()
        val model = event.model as ConfirmWalletModel
        val onConfirmClickHandler = model.onConfirmClickHandler
        onConfirmClickHandler?.accept(ButtonIdleAction(button, 1))
      }

      // The clicked item is taken from second, not from the value. Its wallet is passed with it to
      // the list's click handler.
      15 -> {
        value.cast<WalletListItemModel>()
        val itemModel = second.cast<WalletListItemModel>()
        val wallet = itemModel.wallet
        first.cast<WalletsListComposite>().onItemClickedHandler(itemModel, wallet)
      }

      // Passes the network page and the count consumer to the loader's static append.
      16 -> {
        val data: ListData<NetworkData> = value.cast()
        ExternalNetworksLoader.appendResults(first.cast<ExternalNetworksLoader>(), second.cast<MNConsumer<Int>>(), data)
      }

      // The value is passed on as the second argument. The first argument is the connector's
      // message serialized to JSON.
      17 -> {
        val payload: String = value.cast()
        val requestToConnectTo = second.cast<BaseWalletConnector>().message.toJsonString()
        first.cast<MNBiConsumer<String?, String>>().accept(requestToConnectTo, payload)
      }

      // The drawer closes only when the value is true. onComplete runs in both cases.
      18 -> {
        val shouldCloseDrawer: Boolean = value.cast()
        if (shouldCloseDrawer) {
          first.cast<NavigationDrawerFragment>().drawerHost.closeDrawer()
        }
        second.cast<SideEffect.ShowCustomLink>().onComplete.invoke()
      }

      // Whatever the value, the menu item returns to idle and the drawer closes.
      19 -> {
        value.cast<Boolean?>()
        val fragment = first.cast<SwitcherPageFragment>()
        second.cast<MenuItemModel>().markIdle()
        fragment.drawerHost.closeDrawer()
      }

      // The loading dialog closes before the result is checked, so it goes away on both success
      // and failure.
      20 -> {
        val result: AppSessionResult = value.cast()
        val fragment = first.cast<SwitcherPageFragment>()
        LoadingDialog.close()
        if (result.isSuccess) {
          Timber.d("Network Removed. Refreshing List...")
          // On success, only this network's menu component is removed from the section, then the
          // page is rendered again.
          fragment.networksSection.removeChild(second.cast<MenuItemComponent>())
          fragment.renderAndPopulate()
        } else {
          Timber.w("Failed to remove network: %s", result.originalError.message)
          DialogHelper.showErrorDialog(result.originalError)
        }
      }

      // Does nothing once the splash view is gone. markFadeEnded is also skipped in that case.
      21 -> {
        val animation: Animation = value.cast()
        val splashComponent: ExternalSplashBaseComponent = first.cast()
        if (splashComponent.isViewAvailable) {
          val drawable: Drawable? = second.cast<ImageView?>()?.drawable
          if (drawable != null) {
            // A non-null drawable must be a TransitionDrawable, or this cast throws. The
            // transition runs for 300 ms.
            val transition = drawable as TransitionDrawable
            transition.startTransition(300)
          }
          val model: ExternalSplashModel = splashComponent.model
          model.markFadeEnded()
        }
      }

      // Handles a newly created external wallet. The follow-up action runs first. The list is then
      // emptied and hasNext is set to true.
      22 -> {
        value.cast<Wallet>()
        first.cast<MNAction>().run()
        val event = second.cast<ExternalSelectWalletFragment>()
        val model = event.walletsListComposite.model
        model.walletsList.clear()
        (model.walletsList as? Wallets)?.hasNext = true
        // The selection is cleared in the shared credentials, and the footer's next button is
        // disabled if there is a footer.
        ExternalOnboarding.userCredentials.clearSelectedWallet()
        val exteralWalletSelectionFooter = event.viewModel.footerModel
        if (exteralWalletSelectionFooter != null) {
          exteralWalletSelectionFooter.setNextButtonEnabled(false)
          exteralWalletSelectionFooter.markDirty()
        }
        model.markDirty()
        ToastUtil.showSuccess(R.string.wallet_update_message)
      }

      // Same reset as kind 22, but the selection lives on the fragment and is replaced with an
      // empty Wallet(). The follow-up action runs last.
      23 -> {
        value.cast<Wallet>()
        val event = first.cast<LegacyInternalSelectWalletFragment>()
        val model = event.walletsListComposite.model
        model.walletsList.clear()
        (model.walletsList as? Wallets)?.hasNext = true
        event.selectedWallet = Wallet()
        val buttonModel = event.continueButton.getModel() as ButtonModel
        buttonModel.markDisabled()
        buttonModel.markDirty()
        model.markDirty()
        ToastUtil.showSuccess(R.string.wallet_update_message)
        second.cast<MNAction>().run()
      }

      // Legacy internal wallet purchase. The analytics event is sent and the model is marked busy
      // before the request. Success goes to a DispatchAction of kind 12, and failure goes to an
      // ErrorCallbackConsumer with code 12. The value is the action that both of them hold.
      24 -> {
        LegacyAnalytics.sendEvent("submitted member_funnel",
          "submit",
          "member_funnel",
          "bundle_buy_crypto_wallet_form_internal")
        first.cast<ConfirmWalletModel>().markBusy()
        PaymentController.buyBundle(second.cast<LegacyInternalWalletConfirmationFragment>(),
          first.cast<ConfirmWalletModel>().bundle,
          first.cast<ConfirmWalletModel>().plan.id,
          first.cast<ConfirmWalletModel>().wallet,
          DispatchAction(value.cast<MNAction>(),
            first.cast<ConfirmWalletModel>(),
            12,
            second.cast<LegacyInternalWalletConfirmationFragment>()),
          ErrorCallbackConsumer(12, value.cast<MNAction>())
        )
      }

      // Handles the result of wallet creation. The list is emptied, hasNext is set to true, and
      // the list redraws before the follow-up action runs.
      25 -> {
        val wallet: Wallet = value.cast()
        Timber.d("Result from Create Wallet: $wallet")
        val model = first.cast<WalletsListModel>()
        model.walletsList.clear()
        (model.walletsList as Wallets).hasNext = true
        model.markDirty()
        ToastUtil.showSuccess(R.string.wallet_update_message)
        second.cast<MNAction>().run()
      }

      // Opens the SMS app with the text in first, addressed to the contact's phone number.
      26 -> {
        value.cast<NavigationButtonModel>()
        val contactBody = second.cast<ContactBody>()
        val phone = contactBody.phone
        val text = first.cast<String>()
        ExternalServiceHelper.openSmsApp(text, phone)
      }

      // Levels that are not yet achieved are ignored. Achieved ones open a detail screen for that
      // level and the fragment's space.
      27 -> {
        value.cast<NavigationButtonModel>()
        val level: AmbassadorLevel = first.cast()
        if (level.isAchieved) {
          val targetId = level.id
          val spaceId = second.cast<UserLevelFragment>().spaceId
          LevelDetailFragment.create(targetId, spaceId).show()
        }
      }

      // Non-legacy copy of kind 23. It disables the continue button, shows a toast and then runs
      // the follow-up action.
      28 -> {
        value.cast<Wallet>()
        val event = first.cast<InternalSelectWalletFragment>()
        val model = event.walletsListComposite.model
        model.walletsList.clear()
        (model.walletsList as? Wallets)?.hasNext = true
        event.selectedWallet = Wallet()
        val buttonModel = event.continueButton.getModel() as ButtonModel
        buttonModel.markDisabled()
        buttonModel.markDirty()
        model.markDirty()
        ToastUtil.showSuccess(R.string.wallet_update_message)
        second.cast<MNAction>().run()
      }

      else -> {
        // Non-legacy purchase path, built like kind 24. Success goes to a DispatchAction of kind
        // 13, and failure goes to an ErrorCallbackConsumer with code 18.
        LegacyAnalytics.sendEvent("submitted member_funnel",
          "submit",
          "member_funnel",
          "bundle_buy_crypto_wallet_form_internal")
        first.cast<ConfirmWalletModel>().markBusy()
        PaymentController.buyBundle(second.cast<InternalWalletConfirmationFragment>(),
          first.cast<ConfirmWalletModel>().bundle,
          first.cast<ConfirmWalletModel>().plan.id,
          first.cast<ConfirmWalletModel>().wallet,
          DispatchAction(value.cast<MNAction>(),
            first.cast<ConfirmWalletModel>(),
            13,
            second.cast<InternalWalletConfirmationFragment>()),
          ErrorCallbackConsumer(18, value.cast<MNAction>())
        )
      }
    }
  }
}
