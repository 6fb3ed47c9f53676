package com.syrino.android.features.lanritor.screens

import com.syrino.android.data.result.SimpleResult

import androidx.lifecycle.viewModelScope
import com.syrino.android.features.lanritor.services.LanritorServiceImpl
import com.syrino.android.features.lanritor.usecases.GetArtifactUseCase
import com.syrino.android.features.lanritor.usecases.GetArtifactUseCaseImpl
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * View model for the artifact flyout.
 *
 * Drives a simple load-once state flow: call [load] to kick off a fetch,
 * observe [state] to react to the result. Retries just call [load]
 * again with the same UUID.
 */
class ArtifactFlyoutFragmentModel : BaseComposeFragmentModel<ArtifactFlyoutFragmentModel>() {
    internal val getArtifactUseCase: GetArtifactUseCase = GetArtifactUseCaseImpl(LanritorServiceImpl())
    internal val mutableState = MutableStateFlow<ArtifactLoadState>(ArtifactLoadState.Loading)
    val state: StateFlow<ArtifactLoadState> = mutableState.asStateFlow()

    private var lastUuid: String? = null
    private var loadJob: Job? = null

    /**
     * Kick off an artifact fetch for the given UUID. Safe to call
     * multiple times — each call resets to [ArtifactLoadState.Loading] and issues a
     * fresh request. Results are emitted via [state].
     */
    fun load(uuid: String) {
        lastUuid = uuid
        mutableState.value = ArtifactLoadState.Loading
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = runCatching { (getArtifactUseCase(uuid) as? SimpleResult.Success)?.data ?: error("Artifact fetch failed") }
                .fold(
                    onSuccess = { ArtifactLoadState.Success(it) },
                    onFailure = { ArtifactLoadState.Error },
                )
            if (isActive) mutableState.value = result
        }
    }

    /** Re-fetches the last [load]-ed artifact. No-op if [load] was never called. */
    fun retry() {
        lastUuid?.let { load(it) }
    }
}
