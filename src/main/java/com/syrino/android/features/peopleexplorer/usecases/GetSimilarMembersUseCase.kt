/*
 * Declares a callable use case that fetches members similar to a given member, up to perPage
 * results, as data or a CommandError.
 */
package com.syrino.android.features.peopleexplorer.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult

interface GetSimilarMembersUseCase {
    suspend operator fun invoke(
        memberId: Long,
        perPage: Int
    ): SimpleResult<ListData<MemberData>, CommandError>
}
