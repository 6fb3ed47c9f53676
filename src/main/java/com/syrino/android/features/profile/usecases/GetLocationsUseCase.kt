/*
 * Declares a callable use case that fetches a page of locations for an optional query, returning
 * the list or a CommandError.
 */
package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

interface GetLocationsUseCase {
    suspend operator fun invoke(query: String?, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError>
}
