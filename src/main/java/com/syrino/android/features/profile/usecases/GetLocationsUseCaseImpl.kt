/*
 * Implements the location use case by passing the query, page and page size unchanged to the
 * injected LocationService and returning its result as it is.
 */
package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.service.LocationService

class GetLocationsUseCaseImpl(
    private val locationService: LocationService
): GetLocationsUseCase {
    override suspend operator fun invoke(
        query: String?,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError> =
        locationService.getLocations(query, page, perPage)
}
