package com.syrino.android.features.lanritor.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.result.SimpleResult

/**
 * Loads a whole artifact of the AI host by its uuid.
 */
interface GetArtifactUseCase {
    suspend operator fun invoke(uuid: String): SimpleResult<FullArtifactData, CommandError>
}
