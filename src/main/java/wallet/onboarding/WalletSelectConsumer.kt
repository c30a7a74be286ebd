/*
 * Handles two events of the legacy internal wallet selection screen, with the kind given at
 * construction choosing the branch and the fragment's selectedWallet as their shared state.
 * Selecting a wallet stores it and enables the continue button. Pressing continue logs an
 * analytics event and opens the confirmation screen for the stored wallet, so a selection has to
 * come first.
 */
package wallet.onboarding

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import java.io.Serializable

/**
 * Callback of the legacy internal wallet selection screen.
 */
class WalletSelectConsumer(
    private val fragment: LegacyInternalSelectWalletFragment,
    private val kind: Int // 0: continue button pressed, otherwise: wallet selected
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        when (kind) {
            0 -> {
                input as ButtonModel
                LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen")

                val wallet = fragment.selectedWallet
                // With no wallet chosen yet, a press only sends the analytics event and opens
                // nothing.
                if (wallet != null) {
                    LegacyInternalWalletConfirmationFragment
                        .create(
                            fragment.planData.value,
                            fragment.bundleData.value,
                            wallet,
                            fragment.confirmationConsumer.value
                        )
                        .show()
                }
            }
            else -> {
                val wallet = input as Wallet
                fragment.selectedWallet = wallet
                val model = fragment.continueButton.model
                // Enabling the button here is what lets the continue branch above be reached once
                // a wallet is stored.
                model.markEnabled()
                model.markDirty()
            }
        }
    }
}
