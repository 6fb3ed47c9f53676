/*
 * Shows one voice note in a popup, with its player above its transcript. `create` stores the
 * attachment in the fragment arguments. `Screen` takes the `AudioPlaybackManager` from the
 * activity-scoped playback model, registers the attachment, and collects its playback state. It
 * then loads waveform bars and wraps all of this in an `AudioAttachmentModel` whose callbacks call
 * back into the manager. `Screen` also writes the scroll state that `canScrollDown` and
 * `canScrollUp` read, so those two methods report the real scroll position only after `Screen` has
 * composed.
 */
package com.syrino.android.features.audio.compose

import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.audio.ActivityAudioPlaybackModel
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.AudioPlaybackSpeed
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.models.AudioAttachmentStyle
import com.syrino.android.features.audio.compose.models.VoiceNoteTranscriptModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

class VoiceNoteTranscriptPopup : BaseComposeFragment<VoiceNoteTranscriptModel>(), CurrentNetworkContext {

    /**
     * `activityViewModels` scopes this model to the host activity, so the popup uses the same
     * `AudioPlaybackManager` as any other fragment of that activity that gets the model the same
     * way.
     */
    private val activityViewModel: ActivityAudioPlaybackModel by activityViewModels()

    override val viewModel: VoiceNoteTranscriptModel by viewModels {
        VoiceNoteTranscriptModel.Factory(this)
    }

    /**
     * Holds a plain `ScrollState` until `Screen` replaces it with the remembered one that the
     * transcript column actually scrolls.
     */
    private var scrollState: ScrollState = ScrollState(0)

    override fun isPopupNavigation(): Boolean = true

    companion object {
        fun create(
            audioAttachment: AudioAttachment,
        ): MBFragment {
            val popup = VoiceNoteTranscriptPopup()
            // A newly built fragment has no arguments yet, so a fresh `Bundle` is used.
            val arguments = popup.arguments ?: Bundle()
            val args: Map<String, Any> = linkedMapOf("audio_attachment" to audioAttachment)
            for ((key, value) in args) {
                // Each value must be `Serializable`, because a value that is not fails this cast
                // at runtime.
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        val audioPlaybackManager: AudioPlaybackManager = activityViewModel.audioPlaybackManager

        // This is reassigned on every composition so that the scroll checks below read the same
        // state object that the screen scrolls.
        scrollState = rememberScrollState()
        val messageId = viewModel.audioAttachment.messageId

        // Keyed on the message id, so registration runs once when the screen enters composition
        // and again only if the message id changes, not on every recomposition.
        LaunchedEffect(messageId) {
            audioPlaybackManager.registerAudioAttachment(viewModel.audioAttachment)
        }

        // `remember` has no key here, so the flag is read once per entry into composition, and a
        // flag change while the popup is open is not picked up.
        val isPlaybackSpeedEnabled: Boolean = remember {
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AUDIO_MESSAGES_PLAYBACK_SPEED)
        }

        val playbackState by audioPlaybackManager.getPlaybackStateFlow(viewModel.audioAttachment.source)
            .collectAsState()
        // Starts at 50 bars until the player component asks for a different count through
        // `onRequestBarCount`.
        val requestedBinCount = remember {
            mutableStateOf(50)
        }
        // Recomputed whenever the playback state or the requested count changes. For example, a
        // request for 80 bars sets the count to 80, which reruns `getWaveformBars` with 80. A null
        // result becomes an empty array below.
        val waveformBars: FloatArray? = remember(playbackState, requestedBinCount.value) {
            audioPlaybackManager.getWaveformBars(viewModel.audioAttachment.source, requestedBinCount.value)
        }

        val playbackSpeed: AudioPlaybackSpeed = audioPlaybackManager.playbackSpeed

        // The callbacks capture this composition's `playbackState`. Because the state is also a
        // key, the model is rebuilt on each state change, so `onPlayPause` checks the latest
        // `isPlaying` before choosing pause or play.
        val model = remember(viewModel.audioAttachment, playbackState, waveformBars, playbackSpeed) {
            AudioAttachmentModel.from(
                attachment = viewModel.audioAttachment,
                playbackState = playbackState,
                waveformBars = waveformBars ?: FloatArray(0),
                onPlayPause = {
                    if (playbackState.isPlaying) audioPlaybackManager.pause(viewModel.audioAttachment.source)
                    else audioPlaybackManager.play(viewModel.audioAttachment.source)
                },
                onSeek = { progress -> audioPlaybackManager.seekTo(viewModel.audioAttachment.source, progress) },
                onRetry = { audioPlaybackManager.retryDownload(viewModel.audioAttachment) },
                onRequestBarCount = { requestedBinCount.value = it },
                showSpeedButton = isPlaybackSpeedEnabled,
                currentSpeed = playbackSpeed,
                onSpeedChange = { viewModel.onPlaybackSpeedSelected(audioPlaybackManager) },
                showTranscriptButton = false,
                onViewFullTranscript = {},
                style = AudioAttachmentStyle.TRANSCRIPT_POPUP
            )
        }

        // The content the base fragment passes in is rendered as the screen's top bar.
        MNTheme {
            VoiceNoteTranscriptScreen(
                model = model,
                scrollState = scrollState,
                topBar = content
            )
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            VoiceNoteCustomTitlePart(viewModel = viewModel)
        }
    }

    /**
     * Returns true while the offset is below the largest offset the content allows, meaning there
     * is more to scroll down.
     */
    override fun canScrollDown(): Boolean {
        return scrollState.value < scrollState.maxValue
    }
    /**
     * Returns true for any offset above 0, meaning the content has moved away from the top.
     */
    override fun canScrollUp(): Boolean {
        return scrollState.value > 0
    }
}
