/*
 * Implements GetLocationsUseCase by delegating each call to the injected LocationService.
 */
package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.service.LocationService

class GetLocationsUseCaseImpl(
    private val locationService: LocationService
) : GetLocationsUseCase {

    override suspend operator fun invoke(
        query: String,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError> {
        // Passes the query and paging arguments through unchanged and returns the service's result
        // as it is, whether success or failure.
        return locationService.getLocations(query = query, page = page, perPage = perPage)
    }
}
