/*
 * Runs one of two callbacks for the plan selection fragment, chosen by kind. Kind 0 takes the
 * received value as a consumer and fetches bundles into it. Any other kind takes the value as a
 * scroll direction and, when it is horizontal, passes false to the fragment's
 * toggleBodyTouchIntercept.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import app.dispatch2.CodedConsumer
import java.io.Serializable

class BundleLoader<T : Any>(
    private val fragment: ExternalPlanSelectionFragment,
    private val kind: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                val consumer = o as MNConsumer<Any>
                // The query asks for the external bundles of the network from
                // Network.intermediate(true). Both callbacks wrap the same consumer and differ
                // only in their codes, 24 and 25.
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(Network.intermediate(true).id),
                    CodedConsumer(24, consumer),
                    CodedConsumer(25, consumer),
                )
            }
            else -> {
                if (ScrollDirection.isHorizontal(o as Int)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }
}
