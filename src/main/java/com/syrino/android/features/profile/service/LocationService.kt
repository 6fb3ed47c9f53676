/*
 * Declares how to fetch one page of location suggestions, optionally filtered by a query,
 * returning the list or a CommandError.
 */
package com.syrino.android.features.profile.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

interface LocationService {
    suspend fun getLocations(
        query: String?,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError>
}
