package app.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl

/**
 * Fetches the first page of members similar to a person and hands the list, or the error, to the
 * callbacks.
 */
object SimilaritiesFetchTask {
    // Same page size as Person.SIMILAR_MEMBERS_PER_PAGE.
    private const val SIMILAR_MEMBERS_PER_PAGE = 13

    suspend fun invoke(
        person: Person,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        // A new service is made on each call. Only the first page's items reach onSuccess, and no
        // paging state is kept.
        when (val result = MembersServiceImpl().getSimilarMembers(person.id, SIMILAR_MEMBERS_PER_PAGE)) {
            is SimpleResult.Success -> onSuccess.accept(result.data.items)
            is SimpleResult.Failure -> onError.accept(result.error)
        }
    }
}
