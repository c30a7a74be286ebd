/*
 * Full-screen wallet picker for paying a plan, with a title, the wallet list and a Continue button
 * in the footer. create() stores the plan, bundle and confirmation consumer as serializable
 * arguments, and the lazy fields read them back on first use. Picking a wallet and pressing
 * Continue both go to WalletSelectConsumer built on this fragment. Adding and unlinking call
 * NetworkPresenter and show an error dialog on failure. Continue starts disabled.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import app.wallet.ui.WalletUnlinkAction
import callbacks.ConversationListCallback
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.components.styles.InternalWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import wallet.onboarding.WalletSelectConsumer
import kotlin.jvm.JvmStatic

/**
 * Picks the wallet that pays for a token-gated plan, then continues to the confirmation screen.
 * The list can also add and unlink wallets. create() sets the arguments.
 */
class LegacyInternalSelectWalletFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(planData: PlanData, bundleData: BundleData, confirmationConsumer: MNConsumer<Intent>) =
            LegacyInternalSelectWalletFragment().apply {
                // Each value is stored with putSerializable, so PlanData, BundleData and the
                // consumer must be Serializable. The keys must match the ones the lazy fields
                // below read.
                arguments = Bundle().apply {
                    putSerializable("plan_data", planData)
                    putSerializable("bundle_data", bundleData)
                    putSerializable("on_dismiss_handler", confirmationConsumer)
                }
            }
    }

    /**
     * planData and bundleData are read on first .value access, which needs the arguments from
     * create(). A fresh PlanData() or BundleData() is the default handed to getArgumentSafe for a
     * missing key.
     */
    val planData = lazy { getArgumentSafe("plan_data", PlanData()) }
    val bundleData = lazy { getArgumentSafe("bundle_data", BundleData()) }
    /**
     * Handed on to the confirmation screen, which reports the payment result to it.
     */
    val confirmationConsumer = lazy { getArgumentSafe<MNConsumer<Intent>>("on_dismiss_handler", RxUtil.getEmptyConsumer()) }

    /**
     * Null until a wallet is picked; Continue does nothing before that.
     */
    var selectedWallet: Wallet? = null

    val walletsListComposite = WalletsListComposite(WalletsListModel())
    val continueButton = ButtonComponent(ButtonModel())

    override fun onSetupComponents() {
        val titleModel = TitleModel.createFor(this)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.select_wallet_title)
        TitleComponent(titleModel).attachToFragment(this)

        walletsListComposite.model.apply {
            walletsList = Wallets.create()
            style = InternalWalletsListStyle()
            introText = MNString.fromStringRes(R.string.select_wallet_intro)
            // The select handler and the Continue click both build WalletSelectConsumer on this
            // fragment. They differ only in the second argument, which is 1 here and 0 for
            // Continue.
            onSelectWalletHandler = MNConsumer { wallet -> WalletSelectConsumer(this@LegacyInternalSelectWalletFragment, 1).acceptThrows(wallet) }
            // Adding is delegated to addWallet, which passes onDone to the callback on success and
            // runs it directly on failure.
            onAddWalletHandler = MNBiConsumer { body, onDone -> addWallet(body, onDone) }
            // On success the callback gets this fragment, onDone and the wallet. On failure only
            // an onDone that is a WalletUnlinkAction is reset, and then the error shows.
            onUnlinkWalletHandler = MNBiConsumer { wallet, onDone ->
                NetworkPresenter.unlinkWallet(this@LegacyInternalSelectWalletFragment, wallet,
                    MNAction { ConversationListCallback(this@LegacyInternalSelectWalletFragment, onDone, 23).accept(wallet) },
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
            // bundleData.value is read here, so the bundle argument is loaded during component
            // setup rather than later on a click.
            setThemeContext(bundleData.value.associatedSpace)
            markDisabled()
            setOnClickHandler { model -> WalletSelectConsumer(this@LegacyInternalSelectWalletFragment, 0).acceptThrows(model) }
        }
        addFooterComponent(continueButton)
    }

    /**
     * Creates the wallet from the add form's body. On success the list model, onDone and the new
     * wallet go to the callback. On failure onDone is run before the error dialog is shown.
     */
    private fun addWallet(body: CreateWalletBody, onDone: MNAction) {
        NetworkPresenter.createWallet(this, body, { wallet ->
            ConversationListCallback(walletsListComposite.model, onDone, 25).accept(wallet)
        }, { error ->
            onDone.run()
            DialogUtil.showError(error)
        })
    }
}
