/*
 * Implements GetArtifactUseCase by handing the uuid straight to LanritorService.fetchArtifact and
 * returning its SimpleResult unchanged, with no validation or error mapping of its own.
 */
package com.syrino.android.features.lanritor.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.lanritor.services.LanritorService

class GetArtifactUseCaseImpl(
    private val lanritorService: LanritorService,
) : GetArtifactUseCase {

    override suspend operator fun invoke(uuid: String): SimpleResult<FullArtifactData, CommandError> {
        return lanritorService.fetchArtifact(uuid)
    }
}
