/*
 * Makes an AudioPlaybackManager available to Compose descendants through a composition local that
 * AudioPlaybackProvider installs. Reading it outside a provider yields null.
 */
package com.syrino.android.features.audio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

val LocalAudioPlaybackManager = compositionLocalOf<AudioPlaybackManager?> { null }

@Composable
fun AudioPlaybackProvider(
    audioPlaybackManager: AudioPlaybackManager,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalAudioPlaybackManager provides audioPlaybackManager,
        content = content
    )
}
