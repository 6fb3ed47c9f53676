/*
 * Extension on ArtifactFlyoutFragmentModel that fetches an artifact by UUID through
 * getArtifactUseCase, then sets mutableState to Success with the data, or logs a warning and sets
 * Error.
 */
package com.syrino.android.features.lanritor.screens

import com.syrino.android.data.result.SimpleResult
import timber.log.Timber

internal suspend fun ArtifactFlyoutFragmentModel.loadArtifact(uuid: String) {
    val result = getArtifactUseCase.invoke(uuid)
    mutableState.value = when (result) {
        is SimpleResult.Success -> ArtifactLoadState.Success(result.data)
        is SimpleResult.Failure -> {
            Timber.w("Failed to fetch artifact $uuid: ${result.error.message}")
            ArtifactLoadState.Error
        }
    }
}
