/*
 * Starts a bundle cancel request when a cancel button is pressed. The mode picks which button
 * model type the payload is cast to and which idle action wraps it. Both modes pass a mode 0
 * BundleCancelAction and an ErrorCallbackConsumer with code 3, both built around that idle action,
 * to cancelBundle.
 */
package app.callbacks2

import app.solmebex.ErrorCallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class BundleCancelHandler<T : Any>(val fragment: SettingsCancelFragment,
                          val bundle: PurchasedBundleData,
                          val mode: Int) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(data: T) {
        when (mode) {
            0 -> {
                // Mode 0 expects a LegacyButtonModel, and any other payload type throws
                // ClassCastException. Only this mode marks the button busy before the request is
                // sent.
                val model = data as LegacyButtonModel
                model.markBusy()
                val buttonAction = SettingsButtonIdleAction(model, 1)
                NetworkPresenter.cancelBundle(fragment, bundle.id,
                    BundleCancelAction(bundle, fragment, buttonAction, 0),
                    ErrorCallbackConsumer(3, buttonAction))
            }
            else -> {
                val model = data as ButtonModel
                val buttonAction = ButtonIdleAction(model, 0)
                NetworkPresenter.cancelBundle(fragment, bundle.id,
                    BundleCancelAction(bundle, fragment, buttonAction, 0),
                    ErrorCallbackConsumer(3, buttonAction))
            }
        }
    }
}
