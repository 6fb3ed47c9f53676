/*
 * Turns the callback-based location suggestion request on NetworkPresenter into a suspend call. A
 * CompletableDeferred is completed by whichever callback fires, and the caller suspends on it
 * until then.
 */
package com.syrino.android.features.profile.service

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class LocationServiceImpl: LocationService {
    override suspend fun getLocations(
        query: String?,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError> {
        // Only the first complete call takes effect, and a later one returns false and is ignored.
        val deferred = CompletableDeferred<SimpleResult<List<LocationData>, CommandError>>()

        NetworkPresenter.getLocationSuggestions(
            MBApplication.getMainActivity(),
            Network.current().id,
            page,
            perPage,
            query.orEmpty(),
            { locationDataList ->
                val response: SimpleResult<List<LocationData>, CommandError> =
                    SimpleResult.Success(locationDataList.items)
                // Only the response's items are passed on as the page of locations.
                deferred.complete(response)
            },
            { commandError ->
                val response: SimpleResult<List<LocationData>, CommandError> =
                    SimpleResult.Failure(commandError)
                deferred.complete(response)
            }
        )
        // Suspends until a callback completes the deferred. A null query was sent as an empty
        // string through orEmpty.
        return deferred.await()
    }
}
