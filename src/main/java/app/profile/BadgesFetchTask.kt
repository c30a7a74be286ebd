/*
 * Suspends while the Segments repository loads page 1 of segments, sized by AppConfig's per-group
 * count, for the current network's badge field. A Failure goes to onError and leaves
 * badgeCustomField as it was.
 */
package app.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult

/**
 * Fetches the first page of the person's segments of the network's badge custom field into
 * person.badgeCustomField.
 */
object BadgesFetchTask {
    suspend fun invoke(
        person: Person,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        val result = Segments.getCustomFieldSegments(
            person.id,
            Network.current().badgeCustomFieldId,
            1,
            AppConfig.customFieldsSegmentsPerGroupSize,
        )
        when (result) {
            is SimpleResult.Success -> {
                // Stored before onSuccess runs, so the callback can read the new badges from the
                // person.
                person.badgeCustomField = result.data
                onSuccess.run()
            }
            is SimpleResult.Failure -> onError.accept(result.error)
        }
    }
}
