/*
 * Implements LocationService by sending a location-suggestion request through NetworkPresenter and
 * then suspending. One of the request's two callbacks completes a CompletableDeferred with either
 * a success or a failure.
 */
package com.syrino.android.features.profile.service

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class LocationServiceImpl : LocationService {
    override suspend fun getLocations(
        query: String,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError> {
        // Bridges the callback-based request into a suspending call
        val deferred = CompletableDeferred<SimpleResult<List<LocationData>, CommandError>>()
        // The request uses the main activity and the current network's id. On success, only the
        // response's items list is returned.
        NetworkPresenter.getLocationSuggestions(
            MBApplication.getMainActivity(),
            Network.current().id,
            page,
            perPage,
            query,
            { locations -> deferred.complete(SimpleResult.Success(locations.items)) },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )

        // Suspends until a callback completes the deferred. CompletableDeferred keeps only its
        // first completion.
        return deferred.await()
    }

}
