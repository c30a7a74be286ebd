/*
 * Declares suspending lookups of one member and of members similar to a given member. Each returns
 * a SimpleResult holding either the data or a CommandError.
 */
package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult

interface MembersService {

    suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError>

    suspend fun getSimilarMembers(
        memberId: Long,
        perPage: Int
    ): SimpleResult<ListData<MemberData>, CommandError>
}
