/*
 * Runs one of five DiscoveryFragment actions, chosen by the kind fixed at construction: apply
 * loaded results, clear loading state after a failure, refresh, open feature settings in the web
 * UI, or show the invite for the current space. Each branch reads or changes the fragment's
 * adapter, results and refresh container directly, so those must exist before any callback fires.
 */
package app.discovery

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import java.io.Serializable
import java.net.URISyntaxException

/**
 * Serializable MNConsumer callbacks for DiscoveryFragment; [kind] selects which one this instance handles.
 */
class DiscoveryCallback(
    private val fragment: DiscoveryFragment,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(URISyntaxException::class)
    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> { // results loaded
                // If kind 0 receives anything other than ListData, this cast throws
                // ClassCastException out of acceptThrows.
                val listData = result as ListData<*>
                val list = listData.items

                fragment.discoveryResults = list
                // The loading flag and refresh spinner are cleared before the adapter gets the new
                // list, the same two steps the failure branch takes.
                fragment.discoveryAdapter.isLoading = false
                fragment.recyclerContainer.toggleRecyclerRefreshing(false)
                fragment.discoveryAdapter.resultList = list
                fragment.discoveryAdapter.notifyDataSetChanged()
            }
            1 -> { // loading failed
                fragment.discoveryAdapter.isLoading = false
                fragment.recyclerContainer.toggleRecyclerRefreshing(false)
            }
            2 -> { // refresh requested
                fragment.refreshResults()
            }
            3 -> { // open the feature settings
                WebUiNavigator.inSpace(fragment.currentSpace())
                    .custom(
                        fragment.currentSpace().groupManagementTitle,
                        WebUrls.featureSettings(
                            fragment.currentSpace(), fragment.currentSpace().discoveryFeature
                        )
                    )
                    .show()
            }
            else -> { // invite to the space
                // Any kind other than 0 to 3, negatives included, ends up here.
                InviteFragment.createForSpace(fragment.currentSpace().id).show()
            }
        }
    }
}
