package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Success consumer selected by [tag]; [first] and [second] are what that tag's result is applied
 * to.
 */
class TaggedCallback<T>(
    private val first: Any?,
    private val second: Any?,
    private val tag: Int
) : MNConsumer<T>, Serializable {

    /** A tag that needs nothing but the result. */
    constructor(tag: Int) : this(null, null, tag)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        // Each tag expects its own value type and types for first and second; a mismatch throws
        // ClassCastException, an unknown tag IllegalArgumentException.
        when (tag) {
            // Tag 3 serves two flows, told apart by first being null; the one-argument constructor
            // leaves it null and so takes the boot branch.
            3 -> if (first == null) {
                // Boot finished; the value says whether the start was rerouted.
                Timber.d("Boot Finished (Rerouted: %s)", value)
            } else {
                // The purchase is confirmed: the button is released and the plan is shown.
                (second as LegacyButtonModel).markIdle()
                FragmentNavigator.showFragment(SettingsPlanFragment.create(value as PurchasedBundleData))
            }

            17 -> {
                // The signed message goes to the callback with the address that signed it.
                val connector = second as BaseWalletConnector
                // first may be null; the address is read from the connector when the signed
                // message arrives.
                MNCallback.safeInvoke(first as MNBiConsumer<String, String>?, connector.address, value as String)
            }

            20 -> {
                val result = value as AppSessionResult
                // Closed before the result is checked, so the dialog also goes away on failure.
                LoadingDialog.close()
                if (result.isSuccess) {
                    (first as FullComponentFragment).removeBodyComponent(second as BaseComponent<*, *>)
                } else {
                    DialogUtil.showError(result.originalError)
                }
            }

            25 -> {
                val wallet = value as Wallet
                Timber.d("Wallet Created: %s", wallet)
                // second may be null; it runs only after the wallet is logged.
                MNCallback.safeInvoke(second as MNAction?)
            }

            else -> throw IllegalArgumentException("Unknown callback tag: $tag")
        }
    }
}
