package com.syrino.android.ui.dialogs.compose

import androidx.compose.ui.unit.IntSize

/** Loads an image into the caches ahead of display; a failure comes back as a failed result. */
interface ImagePrefetcher {
    suspend fun prefetch(imageUrl: String, size: IntSize): Result<Unit>
}
