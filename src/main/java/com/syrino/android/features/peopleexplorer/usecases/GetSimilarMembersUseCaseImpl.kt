/*
 * Fulfils GetSimilarMembersUseCase by forwarding memberId and perPage unchanged to the injected
 * MembersService. Callers invoke it like a function, while the service decides how the request is
 * made.
 */
package com.syrino.android.features.peopleexplorer.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersService

class GetSimilarMembersUseCaseImpl(
    private val membersService: MembersService
) : GetSimilarMembersUseCase {

    override suspend operator fun invoke(
        memberId: Long,
        perPage: Int
    ): SimpleResult<ListData<MemberData>, CommandError> =
        membersService.getSimilarMembers(memberId, perPage)
}
