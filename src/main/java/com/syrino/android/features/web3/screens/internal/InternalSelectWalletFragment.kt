/*
 * Onboarding step that picks the wallet paying for a plan and opens the wallet confirmation screen
 * with it. Selecting a row stores the wallet in selectedWallet and enables Continue. Continue
 * passes the plan, bundle, wallet and dismiss consumer to InternalWalletConfirmationFragment.
 * Adding and unlinking call NetworkPresenter and show an error dialog on failure. Arguments come
 * from create(), or from InternalOnboarding.paymentInfo when none were set.
 */
package com.syrino.android.features.web3.screens.internal

import android.content.Intent
import android.os.Bundle
import app.wallet.ui.WalletUnlinkAction
import callbacks.ConversationListCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.components.styles.OnboardingWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.utils.DialogUtil
import kotlin.jvm.JvmStatic

/**
 * Onboarding screen that picks the wallet paying for a token-gated plan; Continue opens the
 * confirmation screen with it. create() sets the arguments.
 */
class InternalSelectWalletFragment : BaseInternalOnboardingFragment<InternalSelectWalletFragmentModel>() {
    companion object {
        @JvmStatic
        fun create(planData: PlanData, bundleData: BundleData, onDismissHandler: MNConsumer<Intent>) =
            InternalSelectWalletFragment().apply {
                // Values are stored with putSerializable under the same keys the lazy fields read,
                // so PlanData, BundleData and the consumer must be Serializable.
                arguments = Bundle().apply {
                    putSerializable("plan_data", planData)
                    putSerializable("bundle_data", bundleData)
                    putSerializable("on_dismiss_handler", onDismissHandler)
                }
            }
    }

    // Without arguments (the onboarding's own screen) the plan and bundle are the onboarding's.
    val planData = lazy { getArgumentSafe("plan_data", InternalOnboarding.paymentInfo.plan) }
    /**
     * Like planData, this is read only when .value is first used, which in this class is the
     * Continue click.
     */
    val bundleData = lazy { getArgumentSafe("bundle_data", InternalOnboarding.paymentInfo.bundle) }
    /**
     * RxUtil's empty consumer is the default when no handler was passed. The value is handed
     * unchanged to the confirmation screen.
     */
    val onDismissHandler = lazy { getArgumentSafe<MNConsumer<Intent>>("on_dismiss_handler", RxUtil.getEmptyConsumer()) }

    /**
     * Null until a wallet is picked; Continue stays disabled until then.
     */
    var selectedWallet: Wallet? = null

    val walletsListComposite = WalletsListComposite(WalletsListModel())
    val continueButton = ButtonComponent(ButtonModel())

    override fun onSetupViewModel() = InternalSelectWalletFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()

        walletsListComposite.model.apply {
            walletsList = Wallets.create()
            style = OnboardingWalletsListStyle()
            introText = MNString.fromStringRes(R.string.select_wallet_intro)
            // Each pick replaces selectedWallet, so Continue always uses the most recently chosen
            // row. Enabling happens on the first pick and is simply repeated on later ones.
            onSelectWalletHandler = MNConsumer { wallet ->
                selectedWallet = wallet
                continueButton.model.markEnabled()
                continueButton.model.markDirty()
            }
            // On failure onDone runs before the error dialog. On success it goes to the callback
            // together with the list model and the new wallet.
            onAddWalletHandler = MNBiConsumer { body, onDone ->
                NetworkPresenter.createWallet(this@InternalSelectWalletFragment, body, { wallet ->
                    ConversationListCallback(this, onDone, 25).accept(wallet)
                }, { error ->
                    onDone.run()
                    DialogUtil.showError(error)
                })
            }
            // On success the callback gets this fragment, onDone and the wallet. On failure only
            // an onDone that is a WalletUnlinkAction is reset.
            onUnlinkWalletHandler = MNBiConsumer { wallet, onDone ->
                NetworkPresenter.unlinkWallet(this@InternalSelectWalletFragment, wallet,
                    MNAction { ConversationListCallback(this@InternalSelectWalletFragment, onDone, 28).accept(wallet) },
                    { error ->
                        // The row stays listed; only its busy state is cleared, so removing can be
                        // tried again.
                        (onDone as? WalletUnlinkAction)?.model?.markIdle()
                        DialogUtil.showError(error)
                    })
            }
        }
        addBodyComponent(walletsListComposite)

        continueButton.model.apply {
            buttonText = MNString.fromStringRes(R.string.select_wallet_continue)
            componentStyle = FillButtonStyle()
            // Stays disabled until the first pick, because the select handler is the only place in
            // this class that enables it.
            markDisabled()
            setOnClickHandler {
                val wallet = selectedWallet
                // A null or empty wallet opens nothing, so such a click is ignored.
                if (wallet != null && !wallet.isEmpty()) {
                    // planData and bundleData are first read here, from the arguments or from the
                    // onboarding payment info.
                    InternalWalletConfirmationFragment
                        .create(planData.value, bundleData.value, wallet, onDismissHandler.value)
                        .show()
                }
            }
        }
        addFooterComponent(continueButton)
    }
}
