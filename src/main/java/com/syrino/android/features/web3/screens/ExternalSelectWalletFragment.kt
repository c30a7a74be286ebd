/*
 * Onboarding step that shows the member's wallets in one list composite, where a wallet can be
 * picked, added or unlinked. onSetupComponents fills the composite's model with the wallet list, a
 * style and three handlers, then adds the composite to the body. Adding and unlinking go through
 * NetworkPresenter, and any failure shows an error dialog. The view model comes from the
 * onboarding strategy for the wallet selection screen.
 */
package com.syrino.android.features.web3.screens

import app.callbacks2.DispatchingConsumer
import app.wallet.ui.WalletUnlinkAction
import callbacks.ConversationListCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.components.styles.OnboardingWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil

/**
 * Onboarding screen listing the new member's wallets; picking one enables Next.
 */
class ExternalSelectWalletFragment : BaseExternalOnboardingComponentFragment<ExternalSelectWalletModel>() {

    /**
     * Created once per fragment instance; onSetupComponents only fills its model.
     */
    val walletsListComposite = WalletsListComposite(WalletsListModel())

    /**
     * The cast throws ClassCastException if the strategy returns any other model type for
     * WALLET_SELECTION.
     */
    override fun onSetupViewModel(): ExternalSelectWalletModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.WALLET_SELECTION) as ExternalSelectWalletModel

    override fun onSetupComponents() {
        super.onSetupComponents()

        walletsListComposite.model.apply {
            walletsList = Wallets.create()
            style = OnboardingWalletsListStyle()
            // Keeps the pick on the onboarding credentials and enables Next.
            onSelectWalletHandler = DispatchingConsumer<Wallet>(this@ExternalSelectWalletFragment, 22)
            // On success the new wallet goes to the callback together with the list model and
            // onDone. On failure onDone is run here first and the error dialog follows, so onDone
            // is also reached on the failure path.
            onAddWalletHandler = MNBiConsumer { body, onDone ->
                NetworkPresenter.createWallet(this@ExternalSelectWalletFragment, body, { wallet ->
                    ConversationListCallback(this, onDone, 25).accept(wallet)
                }, { error ->
                    onDone.run()
                    DialogUtil.showError(error)
                })
            }
            // On success the callback gets onDone, this fragment and the wallet. On failure only
            // an onDone that is a WalletUnlinkAction is reset, and any other onDone is left
            // untouched.
            onUnlinkWalletHandler = MNBiConsumer { wallet, onDone ->
                NetworkPresenter.unlinkWallet(this@ExternalSelectWalletFragment, wallet,
                    MNAction { ConversationListCallback(onDone, this@ExternalSelectWalletFragment, 22).accept(wallet) },
                    { error ->
                        // The row stays listed; only its busy state is cleared, so removing can be
                        // tried again.
                        (onDone as? WalletUnlinkAction)?.model?.markIdle()
                        DialogUtil.showError(error)
                    })
            }
        }
        addBodyComponent(walletsListComposite)
    }
}
