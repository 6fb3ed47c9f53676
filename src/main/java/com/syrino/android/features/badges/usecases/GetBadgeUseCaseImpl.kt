/*
 * Fetches one segment by id by passing the id straight to SegmentRepository and returning its
 * SimpleResult, holding either the Segment or a CommandError, unchanged.
 */
package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.repository.SegmentRepository

class GetBadgeUseCaseImpl(
    private val segmentRepository: SegmentRepository
) : GetBadgeUseCase {
    override suspend fun invoke(
        segmentId: Long
    ): SimpleResult<Segment, CommandError> = segmentRepository.getSegmentById(segmentId)
}
