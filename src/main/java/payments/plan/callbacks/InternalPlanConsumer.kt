/*
 * Serves the internal plan about screen through three branches picked by mode. Mode 0 fetches ten
 * bundle members, mode 1 fetches sibling bundles, and any other mode shows the product list popup
 * for the bundle and its selected plan. In modes 0 and 1 the argument is the consumer that
 * receives the results, wrapped so that each reply carries a number. Codes 8 and 9 mark the member
 * list and its error. Tag 6 and code 7 mark the bundle list and its error.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleThinData
import app.navigation.main.TaggedConsumer
import com.syrino.android.app.network.NetworkPresenter
import app.network.callbacks2.RequestCallbackDispatcher
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup

import java.io.Serializable

class InternalPlanConsumer(
    private val fragment: InternalPlanAboutFragment,
    private val mode: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (mode) {
            // The member filter is read from fragment.presenceFilterID when this runs, so that
            // field must be set first for the intended members to be listed.
            0 -> NetworkPresenter.getBundlesMembers(
                fragment, fragment.bundle.id, 1, 10, MemberQueryOptions.create(fragment.presenceFilterID),
                RequestCallbackDispatcher(8, o as MNConsumer<*>) as MNConsumer<ListData<MemberData>>,
                RequestCallbackDispatcher(9, o) as MNConsumer<CommandError>
            )
            // Other internal bundles of the same space, excluding the current one
            1 -> NetworkPresenter.getBundles(
                fragment, BundleQueryOptions()
                    .withExcludedBundleIds(longArrayOf(fragment.bundle.id))
                    .withSpaceIds(longArrayOf(fragment.space.id))
                    .withSolmeBexTypes()
                    .withInternalBundles()
                    .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                TaggedConsumer<ListData<BundleThinData>>(o as MNConsumer<*>, fragment, 6),
                RequestCallbackDispatcher(7, o) as MNConsumer<CommandError>
            )
            else -> ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
        }
    }
}
