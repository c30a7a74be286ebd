/*
 * Dispatches two callbacks of the plan selection screen by kind: kind 0 fetches bundles for the
 * fragment and reports the outcome to a supplied callback, and every other kind reacts to a scroll
 * direction.
 */
package onboarding2

import app.responses.FetchResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import java.io.Serializable

/**
 * Callbacks of the plan selection screen; [kind] selects which one runs.
 */
class PlanSelectionConsumer(
    val fragment: InternalPlanSelectionFragment,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(arg: Any?) {
        when (kind) {
            0 -> {
                val callback = arg as MNConsumer<Any>
                // The query asks for external bundles of the intermediate network, and both result
                // consumers wrap the same callback, told apart only by their first argument.
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(Network.intermediate(true).id),
                    FetchResultConsumer(19, callback),
                    FetchResultConsumer(20, callback)
                )
            }
            else -> {
                val direction = arg as Int
                // A horizontal scroll turns off the body's touch interception; any other direction
                // leaves it unchanged.
                if (ScrollDirection.isHorizontal(direction)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }
}
