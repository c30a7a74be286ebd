/*
 * Forwards a bundle card click to the view holder. The accepted value must be a BundleCardModel,
 * or the cast throws ClassCastException before forwarding; otherwise holder.onCardClickListener
 * receives the bundle data captured at construction, whatever the kind.
 */
package discovery

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.payments.components.BundleCardModel
import java.io.Serializable

class BundleCardClickListener(
    private val holder: DiscoveryCardAdapter.BundleViewHolder,
    private val data: BundleThinData,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        val model = value as BundleCardModel

        when (kind) {
            0 -> holder.onCardClickListener(data)
            else -> holder.onCardClickListener(data)
        }
    }
}
