/*
 * Handles the outcomes of a bundle request for a view holder, with kind selecting the outcome.
 * Kind 0 casts the value to BundleData and passes it to onBundleLoaded. Kind 1 expects a Boolean
 * and only dismisses loading, and any other kind expects a CommandError, dismisses loading, then
 * shows the error dialog.
 */
package discovery

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class BundleResultConsumer(
    private val holder: DiscoveryCardAdapter.BundleViewHolder,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as BundleData
                holder.onBundleLoaded(data)
            }

            1 -> {
                val data = value as Boolean
                holder.dismissLoading()
            }

            else -> {
                val data = value as CommandError
                holder.dismissLoading()
                DialogUtil.showError(data)
            }
        }
    }
}
