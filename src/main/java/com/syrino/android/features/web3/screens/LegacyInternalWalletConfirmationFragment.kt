/*
 * Confirms buying a plan with a wallet outside onboarding, under a light title. create packs plan,
 * bundle, wallet and result consumer into the arguments; each lazy reads its argument on first
 * access, with a default when it is missing, and onSetupComponents fills the confirm-wallet
 * composite from them. Confirm runs through ConversationListCallback with this fragment.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import callbacks.ConversationListCallback
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.JvmStatic

/**
 * Confirms buying a token-gated plan with the chosen wallet. On success the payment result goes
 * to the "on_dismiss" consumer. create() sets the arguments.
 */
class LegacyInternalWalletConfirmationFragment : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(planData: PlanData, bundleData: BundleData, wallet: Wallet, onDismiss: MNConsumer<Intent>) =
            LegacyInternalWalletConfirmationFragment().apply {
                // The keys must match those the lazies read; a different key falls back to the
                // default.
                arguments = Bundle().apply {
                    putSerializable("plan_data", planData)
                    putSerializable("bundle_data", bundleData)
                    putSerializable("wallet_data", wallet)
                    putSerializable("on_dismiss", onDismiss)
                }
            }
    }

    /**
     * These are Lazy objects, not delegated properties, so callers read them through .value; the
     * first read fixes the value.
     */
    val planData = lazy { getArgumentSafe("plan_data", PlanData()) }
    val bundleData = lazy { getArgumentSafe("bundle_data", BundleData()) }
    val walletData = lazy { getArgumentSafe("wallet_data", Wallet()) }
    /**
     * Without create, the payment result goes to the empty consumer from RxUtil.
     */
    val paymentResultConsumer = lazy { getArgumentSafe<MNConsumer<Intent>>("on_dismiss", RxUtil.getEmptyConsumer()) }

    val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    override fun onSetupComponents() {
        // The title uses the light default color style and the confirm-wallet title string.
        val titleModel = TitleModel.createFor(this)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.confirm_wallet_title)
        TitleComponent(titleModel).attachToFragment(this)

        // The model is filled before the composite is added to the body.
        confirmWalletComposite.model.apply {
            bundle = bundleData.value
            plan = planData.value
            wallet = walletData.value
            style = InternalConfirmWalletStyle()
            // Buying runs through the shared callback, which reports success to paymentResultConsumer.
            onConfirmClickHandler = MNConsumer { onDone -> ConversationListCallback(this, this@LegacyInternalWalletConfirmationFragment, 24).accept(onDone) }
        }
        addBodyComponent(confirmWalletComposite)
    }
}
