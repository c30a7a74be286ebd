/*
 * Declares a suspending lookup of locations that match a text query, one page at a time, returning
 * the data or a CommandError.
 */
package com.syrino.android.features.profile.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

interface LocationService {
    suspend fun getLocations(
        query: String,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError>
}
