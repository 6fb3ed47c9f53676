package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Loads one badge (a custom field segment) by id.
 */
interface GetBadgeUseCase {
    suspend operator fun invoke(segmentId: Long): SimpleResult<Segment, CommandError>
}
