package com.syrino.android.features.cheers.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult

/**
 * One page of the cheers of a post; a failure comes back as a CommandError result.
 */
interface CheersService
{
    // CheerLoader asks for pages counting from 1. Only the cheers of that one page come back.
    suspend fun getCheers(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError>
}
