/*
 * Routes a finished member-list fetch to the adapter. selectId 1, 2, 4 or 6 casts the argument to
 * CommandError and reports a failure, while 0, 3, 5 or any other value casts it to ListData and
 * passes its items on as a successful page.
 */
package app.members.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.members.screens.SpaceMembersListAdapter
import java.io.Serializable

class MembersListFetchConsumer(
    private val screen: SpaceMembersListAdapter,
    private val selectId: Int
) : MNConsumer<Any>, Serializable {
    // selectId decides whether this instance handles a fetched page or a fetch error
    override fun acceptThrows(any: Any) {
        when (selectId) {
            0, 3, 5 -> screen.onFetchSuccess((any as ListData<*>).items)
            // If the argument's runtime type does not match the branch, the cast throws
            // ClassCastException out of acceptThrows.
            1, 2, 4, 6 -> screen.onFetchFail(any as CommandError)
            else -> screen.onFetchSuccess((any as ListData<*>).items)
        }
    }
}
