/*
 * Serves the external plan about screen. Mode 0 fetches the bundle's hosts and moderators, ten per
 * page, and every other mode shows the product list popup for the bundle and its selected plan.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.network.NetworkPresenter
import app.network.callbacks2.RequestCallbackDispatcher
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup

import java.io.Serializable

class ExternalPlanMembersConsumer(
    private val fragment: ExternalPlanAboutFragment,
    private val mode: Int
) : MNConsumer<Any>, Serializable {

    /**
     * In mode 0 the argument must be an MNConsumer, and any other type throws ClassCastException.
     * It is wrapped in RequestCallbackDispatcher with code 5 for the member list and code 6 for a
     * CommandError.
     */
    override fun acceptThrows(o: Any) {
        when (mode) {
            // Loads the first page of the bundle's hosts and moderators
            0 -> NetworkPresenter.getBundlesMembers(
                fragment, fragment.bundle.id, 1, 10, MemberQueryOptions.create("hosts_moderators"),
                RequestCallbackDispatcher(5, o as MNConsumer<*>) as MNConsumer<ListData<MemberData>>,
                RequestCallbackDispatcher(6, o) as MNConsumer<CommandError>
            )
            else -> ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
        }
    }
}
