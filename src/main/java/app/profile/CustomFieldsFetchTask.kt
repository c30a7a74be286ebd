package app.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.Person

/**
 * Reloads the person's custom fields from the first page.
 */
object CustomFieldsFetchTask {
    suspend fun invoke(
        person: Person,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Clearing first makes the fetch start again from the first page, so old fields don't mix
        // with the reloaded ones.
        person.customFields.clear()
        when (val result = person.customFields.nextPageLoadStrategy.fetchMore()) {
            is PageLoadResult.Error -> onError.accept(result.error)
            // NoOp means no more pages were left to load, which is still a finished fetch.
            is PageLoadResult.Success, PageLoadResult.NoOp -> onSuccess.run()
        }
    }
}
