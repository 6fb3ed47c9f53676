package com.syrino.android.features.lanritor.screens

import com.syrino.android.data.json.chat.FullArtifactData

/**
 * Loading state for the flyout, as seen by [ArtifactFlyoutFragmentModel].
 */
sealed class ArtifactLoadState {
    /** Initial fetch in flight, or retry in flight. */
    data object Loading : ArtifactLoadState()

    /** Successful fetch with the loaded artifact. */
    data class Success(val artifact: FullArtifactData) : ArtifactLoadState()

    /** Failed fetch. */
    data object Error : ArtifactLoadState()
}
