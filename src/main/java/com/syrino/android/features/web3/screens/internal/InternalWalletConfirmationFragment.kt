/*
 * Confirms buying a plan with a wallet as an onboarding screen. Opened through create, it reads
 * plan, bundle, wallet and result consumer from the arguments; opened by onboarding without them,
 * plan and bundle default to the onboarding's payment info and the wallet is an empty Wallet.
 * onSetupComponents fills the confirm-wallet composite, and Confirm runs through
 * ConversationListCallback.
 */
package com.syrino.android.features.web3.screens.internal

import android.content.Intent
import android.os.Bundle
import callbacks.ConversationListCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import kotlin.jvm.JvmStatic

/**
 * Onboarding screen that confirms buying a token-gated plan with the chosen wallet. On success
 * the payment result goes to the "on_dismiss" consumer. create() sets the arguments.
 */
class InternalWalletConfirmationFragment : BaseInternalOnboardingFragment<InternalWalletConfirmationFragmentModel>() {
    companion object {
        @JvmStatic
        fun create(planData: PlanData, bundleData: BundleData, wallet: Wallet, onDismiss: MNConsumer<Intent>) =
            InternalWalletConfirmationFragment().apply {
                // The same keys the lazies read; a mismatch falls back to their defaults.
                arguments = Bundle().apply {
                    putSerializable("plan_data", planData)
                    putSerializable("bundle_data", bundleData)
                    putSerializable("wallet_data", wallet)
                    putSerializable("on_dismiss", onDismiss)
                }
            }
    }

    // Without arguments (the onboarding's own screen) the plan and bundle are the onboarding's.
    val planData = lazy { getArgumentSafe("plan_data", InternalOnboarding.paymentInfo.plan) }
    /**
     * Each lazy reads its argument on the first .value access, so the onboarding's payment info is
     * read then, not when the fragment is built.
     */
    val bundleData = lazy { getArgumentSafe("bundle_data", InternalOnboarding.paymentInfo.bundle) }
    val walletData = lazy { getArgumentSafe("wallet_data", Wallet()) }
    /**
     * Without create, the payment result goes to the empty consumer from RxUtil.
     */
    val paymentResultConsumer = lazy { getArgumentSafe<MNConsumer<Intent>>("on_dismiss", RxUtil.getEmptyConsumer()) }

    val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    /**
     * The view model is built directly with this fragment as its handler, not through a strategy.
     */
    override fun onSetupViewModel() = InternalWalletConfirmationFragmentModel(this)

    override fun onSetupComponents() {
        // The base setup runs before the composite is filled and added.
        super.onSetupComponents()

        confirmWalletComposite.model.apply {
            bundle = bundleData.value
            plan = planData.value
            wallet = walletData.value
            style = InternalConfirmWalletStyle()
            // Buying runs through the shared callback, which reports success to paymentResultConsumer.
            onConfirmClickHandler = MNConsumer { onDone -> ConversationListCallback(this, this@InternalWalletConfirmationFragment, 29).accept(onDone) }
        }
        addBodyComponent(confirmWalletComposite)
    }
}
