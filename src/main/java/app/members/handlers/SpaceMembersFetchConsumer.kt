/*
 * Routes a finished fetch to the general members adapter. selectId 0, 1, 3, 5, 7, 9, 11 or 14
 * treats the argument as a ListData page and forwards its items, and every other value treats it
 * as a CommandError failure.
 */
package app.members.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.members.screens.GeneralMembersListAdapter
import java.io.Serializable

class SpaceMembersFetchConsumer(
    private val screen: GeneralMembersListAdapter,
    private val selectId: Int,
) : MNConsumer<Any>, Serializable {
    // selectId decides whether this instance handles a fetched page or a fetch error
    override fun acceptThrows(any: Any) {
        when (selectId) {
            0,1,3,5,7,9,11,14 -> screen.onFetchSuccess((any as ListData<*>).items)
            else -> screen.onFetchFail(any as CommandError)
        }
    }
}
