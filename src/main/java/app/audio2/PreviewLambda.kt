/*
 * Renders a set of Compose preview screens and also serves as a few plain callbacks, all behind
 * one two-argument function whose constructor index picks the branch. For a preview index, invoke
 * treats p1 and p2 as the Composer and the changed-flags Int and hands one of the private
 * composables to renderPreview, which calls it with those values. Indices 25, 27 and 28 take
 * ordinary arguments instead: a log-count result, and two step functions for folding a
 * CoroutineContext. The only state written outside a composition is DBPresenter.unusedCounter, set
 * by index 25; the two recorder previews keep their own remembered state and coroutines.
 */
package app.audio2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.Person
import com.syrino.android.features.audio.compose.AudioAttachmentComponent
import com.syrino.android.features.audio.compose.AudioAttachmentComponentInternal
import com.syrino.android.features.audio.compose.AudioRecorderComponent
import com.syrino.android.features.audio.compose.VoiceNoteDraftComponent
import com.syrino.android.features.audio.compose.formatMsPreview
import com.syrino.android.features.audio.compose.sampleHeights
import com.syrino.android.features.audio.compose.sampleTranscript
import com.syrino.android.features.audio.compose.waveformHeights
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel
import com.syrino.android.features.content.shared.ComposerLinkPreviewComponent
import com.syrino.android.features.content.shared.ComposerLinkPreviewModel
import com.syrino.android.features.gamification.components.GiftTransactionItem
import com.syrino.android.features.gamification.components.MilestoneEmojiComponent
import com.syrino.android.features.gamification.components.StreaksComponent
import com.syrino.android.features.gamification.components.sampleStreaks
import com.syrino.android.features.gamification.models.GiftTransactionItemModel
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.features.gamification.models.StreaksComponentModel
import com.syrino.android.features.profile.components.StreakCalendarComponent
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.features.profile.data.StreakData
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.compose.PreviewWrapperCentered
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.pulsar.ChatCoachMarkStyle
import com.syrino.android.ui.compose.components.pulsar.Pulsar
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer075
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer300
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer400
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer500
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer800

import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * One instance per behaviour: index is fixed at construction and read on every invoke, so this one
 * class serves as many distinct Function2 values. Callers must pass arguments of the types the
 * chosen branch casts to, or the cast throws ClassCastException.
 */
class PreviewLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on index. Indices 0 to 24, 26 and any unlisted value render previews, so an index
     * outside 0 to 28, negative ones included, falls through to the spacer preview. Indices 1, 3,
     * 5 and 7 wrap the preview of the index just below in PreviewWrapperCentered, giving a plain
     * and a centred rendering of each attachment variant.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> return renderPreview(p1, p2) { previewAudioAttachmentPlayingFull() }
            1 -> return renderPreview(p1, p2) {
                    PreviewWrapperCentered {
                        previewAudioAttachmentPlayingFull()
                    }
                }
            2 -> return renderPreview(p1, p2) { previewAudioAttachmentTranscriptFull() }
            3 -> return renderPreview(p1, p2) {
                    PreviewWrapperCentered {
                        previewAudioAttachmentTranscriptFull()
                    }
                }
            4 -> return renderPreview(p1, p2) { previewAudioAttachmentTranscriptCompact() }
            5 -> return renderPreview(p1, p2) {
                    PreviewWrapperCentered {
                        previewAudioAttachmentTranscriptCompact()
                    }
                }
            6 -> return renderPreview(p1, p2) { previewAudioAttachmentTranscriptShort() }
            7 -> return renderPreview(p1, p2) {
                    PreviewWrapperCentered {
                        previewAudioAttachmentTranscriptShort()
                    }
                }
            8 -> return renderPreview(p1, p2) { previewAudioAttachmentUploading() }
            9 -> return renderPreview(p1, p2) { previewAudioAttachmentProcessing() }
            10 -> return renderPreview(p1, p2) { previewAudioAttachmentDownloadFailed() }
            11 -> return renderPreview(p1, p2) { previewAudioRecorderIdle() }
            12 -> return renderPreview(p1, p2) { previewAudioRecorderRecording() }
            13 -> return renderPreview(p1, p2) { previewAudioRecorderLimit() }
            14 -> return renderPreview(p1, p2) { previewVoiceNoteIdle() }
            15 -> return renderPreview(p1, p2) { previewVoiceNotePlaying() }
            16 -> return renderPreview(p1, p2) { previewVoiceNotePaused() }
            17 -> return renderPreview(p1, p2) { previewVoiceNoteProcessing() }
            18 -> return renderPreview(p1, p2) { previewComposerLinkPreview() }
            19 -> return renderPreview(p1, p2) { previewExternalLinkPreview() }
            20 -> return renderPreview(p1, p2) { previewGiftTransactionItem() }
            21 -> return renderPreview(p1, p2) { previewMilestoneEmoji() }
            22 -> return renderPreview(p1, p2) { previewMilestoneEmojiAlt() }
            23 -> return renderPreview(p1, p2) { previewStreaks() }
            24 -> return renderPreview(p1, p2) { previewStreakCalendar() }
            // The Int? and Throwable? casts accept null, but a value of any other type throws
            // here.
            25 -> return onLogCountLoaded(p1 as Int?, p2 as Throwable?)
            26 -> return renderPreview(p1, p2) { previewPulsar() }
            // Because p1 is cast to a non-null Boolean, a null accumulator throws rather than
            // counting as false. Folded over a context starting from false, this step turns true
            // at the first CopyableThreadContextElement and stays true for every later element.
            27 -> return shouldCopyContextElement(p1 as Boolean, p2 as CoroutineContext.Element)
            // Fold step that rebuilds a context element by element, with p1 as the accumulated
            // context and p2 as the next element. Copyable thread-context elements are added as
            // copyForChild() results, so the new context holds its own instance of each, while
            // other elements are added as they are; plus replaces any earlier element that has the
            // same key.
            28 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return if (element is CopyableThreadContextElement<*>) {
                    context + element.copyForChild()
                } else {
                    context + element
                }
            }
            else -> return renderPreview(p1, p2) { previewSpacers() }
        }
    }

    // A composable lambda is compiled to a (Composer, Int) -> Unit function, which is how Compose calls this class.
    @Suppress("UNCHECKED_CAST")
    private fun renderPreview(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }

    /**
     * Playing state at 25 of 83 seconds, with the transcript button shown but transcriptText null,
     * drawn through the public AudioAttachmentComponent.
     */
    @Composable
    private fun previewAudioAttachmentPlayingFull() {
        AudioAttachmentComponent(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                playbackPosition = 25_000L,
                state = AudioAttachmentState.PLAYING,
                displayWaveformBars = sampleHeights,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
                showTranscriptButton = true,
                transcriptText = null,
            ),
        )
    }

    /**
     * Same playing model as index 0, plus sampleTranscript and an onViewFullTranscript handler,
     * drawn through AudioAttachmentComponentInternal so that the compact flag can be set; here it
     * is false.
     */
    @Composable
    private fun previewAudioAttachmentTranscriptFull() {
        AudioAttachmentComponentInternal(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                playbackPosition = 25_000L,
                state = AudioAttachmentState.PLAYING,
                displayWaveformBars = sampleHeights,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
                showTranscriptButton = true,
                transcriptText = sampleTranscript,
                onViewFullTranscript = {},
            ),
            compact = false,
        )
    }

    /**
     * Differs from the full transcript preview only in compact = true, so the two layouts can be
     * compared.
     */
    @Composable
    private fun previewAudioAttachmentTranscriptCompact() {
        AudioAttachmentComponentInternal(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                playbackPosition = 25_000L,
                state = AudioAttachmentState.PLAYING,
                displayWaveformBars = sampleHeights,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
                showTranscriptButton = true,
                transcriptText = sampleTranscript,
                onViewFullTranscript = {},
            ),
            compact = true,
        )
    }

    /**
     * Pairs the compact layout with a one-sentence transcript in place of sampleTranscript.
     */
    @Composable
    private fun previewAudioAttachmentTranscriptShort() {
        AudioAttachmentComponentInternal(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                playbackPosition = 25_000L,
                state = AudioAttachmentState.PLAYING,
                displayWaveformBars = sampleHeights,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
                showTranscriptButton = true,
                transcriptText = "Hello world.",
                onViewFullTranscript = {},
            ),
            compact = true,
        )
    }

    /**
     * This preview and the next two set only source, duration, state and the three handlers,
     * leaving playback position, waveform bars and the transcript fields to the model's defaults.
     */
    @Composable
    private fun previewAudioAttachmentUploading() {
        AudioAttachmentComponent(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                state = AudioAttachmentState.UPLOADING,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
            ),
        )
    }

    /**
     * Pairs a 0 ms duration with the PROCESSING state, the same pairing the processing voice-note
     * preview uses.
     */
    @Composable
    private fun previewAudioAttachmentProcessing() {
        AudioAttachmentComponent(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 0L,
                state = AudioAttachmentState.PROCESSING,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
            ),
        )
    }

    /**
     * Keeps the full 83-second duration with the DOWNLOAD_FAILED state; onRetry is an empty
     * lambda, so retrying does nothing here.
     */
    @Composable
    private fun previewAudioAttachmentDownloadFailed() {
        AudioAttachmentComponent(
            model = AudioAttachmentModel(
                source = "sample.m4a",
                durationMs = 83_000L,
                state = AudioAttachmentState.DOWNLOAD_FAILED,
                onPlayPause = {},
                onSeek = {},
                onRetry = {},
            ),
        )
    }

    /**
     * Static recorder model with only bars set: no timer, no stop handler and no coroutine.
     */
    @Composable
    private fun previewAudioRecorderIdle() {
        // Sawtooth pattern: i % 10 runs from 0 to 9, so each group of ten bars climbs 10, 20 and
        // so on up to 100, and the 90 bars hold nine such ramps.
        val demoBars = List(90) { i -> 10 + (i % 10) * 10 }
        AudioRecorderComponent(
            model = AudioRecorderModel(bars = demoBars),
        )
    }

    /**
     * Live recorder demo: a remembered clock ticks once a second, the waveform scrolls every 100
     * ms, and both stop once the clock reaches the critical mark. All state is remembered, so it
     * survives recomposition, and each change to elapsed or bars recomposes this function with a
     * new model.
     */
    @Composable
    private fun previewAudioRecorderRecording() {
        // Starts six seconds short of the 603_000 ms threshold below, so the critical state
        // arrives after six ticks: 597_000 + 6 × 1_000 = 603_000.
        val elapsed = remember { mutableStateOf(597_000L) }  // 9:57
        // Recomputed from the current elapsed value on each recomposition. It keys both effects
        // below, so when it flips from false to true the running loops are cancelled and
        // relaunched with true; their bodies then never run, and the clock and waveform freeze.
        val isCritical = elapsed.value >= 603_000L
        // Sine-shaped sample waveform with a little random jitter.
        val bars = remember {
            // Built once inside remember, so the random jitter is drawn only on first composition;
            // the same 256 bars then rotate and are never regenerated.
            mutableStateListOf<Int>().apply {
                // i / 14.0 × 2π gives a sine period of 14 bars, and adding 1 then scaling by 50
                // maps sin's range of -1 to 1 onto 0 to 100. For i = 3, sin(3/14 × 2π) ≈ 0.975, so
                // base = (1.975 × 50).toInt() = 98.
                repeat(256) { i ->
                    val base = ((sin(i / 14.0 * (2 * PI)) + 1.0) * 50.0).toInt()
                    // nextInt(-6, 7) excludes its upper bound, so the jitter runs from -6 to 6;
                    // coerceIn clips the sum back into 0 to 100, so 98 + 6 = 104 becomes 100.
                    add((Random.nextInt(-6, 7) + base).coerceIn(0, 100))
                }
            }
        }
        // Remembered, so every new model receives the same lambda instance. Stopping resets
        // elapsed to 0, which drops isCritical back to false; if it was true, both effects
        // relaunch and the clock counts up again from zero, while the cleared bars stay empty
        // because the rotation skips an empty list.
        val onStop = remember {
            {
                elapsed.value = 0L
                bars.clear()
            }
        }
        // The while condition reads the isCritical captured when this effect launched, a val that
        // cannot change inside the loop. The loop therefore ends only when a change of key cancels
        // the coroutine at delay.
        LaunchedEffect(isCritical) {
            while (!isCritical) {
                delay(1_000L)
                // Each increment triggers recomposition, and once elapsed reaches 603_000 the new
                // isCritical value restarts this effect.
                elapsed.value += 1_000L
            }
        }
        // A separate effect on the same key, so the waveform moves every 100 ms independently of
        // the one-second clock.
        LaunchedEffect(isCritical) {
            while (!isCritical) {
                delay(100L)
                // Moves the first bar to the end, so the waveform scrolls one bar per tick and
                // returns to its starting order after 256 ticks, or 25.6 seconds. The isNotEmpty
                // check matters after onStop clears the list, because removeAt(0) on an empty list
                // throws IndexOutOfBoundsException.
                if (bars.isNotEmpty()) bars.add(bars.removeAt(0))
            }
        }
        // toList() reads the whole state list during composition, so every rotation recomposes. It
        // also gives the model a separate List instead of the live mutable one.
        val model = AudioRecorderModel(
            recordingTimeText = elapsed.value.formatMsPreview(),
            bars = bars.toList(),
            onStop = onStop,
        )
        // Centres the recorder in the full preview area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            AudioRecorderComponent(model = model)
        }
    }

    /**
     * Same demo as the recording preview, except that the clock starts at zero and the threshold
     * is 15_000 ms, so the clock and waveform stop after fifteen one-second ticks.
     */
    @Composable
    private fun previewAudioRecorderLimit() {
        val elapsed = remember { mutableStateOf(0L) }
        // Turns true at 15_000 and cancels both loops, as in the recording preview.
        val isCritical = elapsed.value >= 15_000L
        // Sine-shaped sample waveform with a little random jitter.
        val bars = remember {
            mutableStateListOf<Int>().apply {
                repeat(256) { i ->
                    val base = ((sin(i / 14.0 * (2 * PI)) + 1.0) * 50.0).toInt()
                    add((Random.nextInt(-6, 7) + base).coerceIn(0, 100))
                }
            }
        }
        // Resetting to zero after the limit makes isCritical false again, which relaunches both
        // effects and restarts the 15-second count.
        val onStop = remember {
            {
                elapsed.value = 0L
                bars.clear()
            }
        }
        LaunchedEffect(isCritical) {
            while (!isCritical) {
                delay(1_000L)
                elapsed.value += 1_000L
            }
        }
        LaunchedEffect(isCritical) {
            while (!isCritical) {
                delay(100L)
                // Same rotation and empty-list guard as in the recording preview.
                if (bars.isNotEmpty()) bars.add(bars.removeAt(0))
            }
        }
        val model = AudioRecorderModel(
            recordingTimeText = elapsed.value.formatMsPreview(),
            bars = bars.toList(),
            onStop = onStop,
        )
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            AudioRecorderComponent(model = model)
        }
    }

    /**
     * Idle voice-note draft of 45 seconds that uses waveformHeights rather than the sampleHeights
     * used by the attachment previews; onDelete and onUpload do nothing.
     */
    @Composable
    private fun previewVoiceNoteIdle() {
        VoiceNoteDraftComponent(
            model = VoiceNoteDraftModel(
                audioModel = AudioAttachmentModel(
                    source = "sample.m4a",
                    durationMs = 45_000L,
                    state = AudioAttachmentState.IDLE,
                    displayWaveformBars = waveformHeights,
                    onPlayPause = {},
                    onSeek = {},
                    onRetry = {},
                ),
                onDelete = {},
                onUpload = {},
            ),
        )
    }

    /**
     * Playing at 25 of 83 seconds; the paused preview below keeps the duration and moves the
     * position to 45 seconds.
     */
    @Composable
    private fun previewVoiceNotePlaying() {
        VoiceNoteDraftComponent(
            model = VoiceNoteDraftModel(
                audioModel = AudioAttachmentModel(
                    source = "sample.m4a",
                    durationMs = 83_000L,
                    playbackPosition = 25_000L,
                    state = AudioAttachmentState.PLAYING,
                    displayWaveformBars = waveformHeights,
                    onPlayPause = {},
                    onSeek = {},
                    onRetry = {},
                ),
                onDelete = {},
                onUpload = {},
            ),
        )
    }

    @Composable
    private fun previewVoiceNotePaused() {
        VoiceNoteDraftComponent(
            model = VoiceNoteDraftModel(
                audioModel = AudioAttachmentModel(
                    source = "sample.m4a",
                    durationMs = 83_000L,
                    playbackPosition = 45_000L,
                    state = AudioAttachmentState.PAUSED,
                    displayWaveformBars = waveformHeights,
                    onPlayPause = {},
                    onSeek = {},
                    onRetry = {},
                ),
                onDelete = {},
                onUpload = {},
            ),
        )
    }

    /**
     * Sets no waveform bars and a 0 ms duration, so the bars come from the model default.
     */
    @Composable
    private fun previewVoiceNoteProcessing() {
        VoiceNoteDraftComponent(
            model = VoiceNoteDraftModel(
                audioModel = AudioAttachmentModel(
                    source = "sample.m4a",
                    durationMs = 0L,
                    state = AudioAttachmentState.PROCESSING,
                    onPlayPause = {},
                    onSeek = {},
                    onRetry = {},
                ),
                onDelete = {},
                onUpload = {},
            ),
        )
    }

    /**
     * Only isResolving is set, so the link model and every other field take the model's defaults.
     */
    @Composable
    private fun previewComposerLinkPreview() {
        ComposerLinkPreviewComponent(
            model = ComposerLinkPreviewModel(isResolving = true),
            onDismiss = { },
        )
    }

    /**
     * Resolved state: isResolving is false and a linkModel is supplied. Domain, title and
     * description are wrapped with MNString.fromString, while displayUrl and url stay plain
     * strings.
     */
    @Composable
    private fun previewExternalLinkPreview() {
        val title = "Example Article Title"
        val description = "A brief description of the linked article."

        val linkModel = ExternalEmbeddedLinkModel(
            domain = MNString.fromString("example.com"),
            displayUrl = "",
            title = MNString.fromString(title),
            description = MNString.fromString(description),
            flags = 0,
            url = "",
        )

        ComposerLinkPreviewComponent(
            model = ComposerLinkPreviewModel(
                isResolving = false,
                linkModel = linkModel,
            ),
            onDismiss = { },
        )
    }

    /**
     * Sender and receiver are separate Person objects built through Person.create from UserData
     * with ids 1 and 2, so the item shows two distinct people.
     */
    @Composable
    private fun previewGiftTransactionItem() {
        GiftTransactionItem(
            model = GiftTransactionItemModel(
                giftName = "Heartfelt",
                giftAvatarUrl = "",
                sender = Person.create(UserData().apply {
                    id = 1L
                    firstName = "John"
                    lastName = "Doe"
                    avatarUrl = ""
                }),
                receiver = Person.create(UserData().apply {
                    id = 2L
                    firstName = "Jane"
                    lastName = "Doe"
                    avatarUrl = ""
                }),
                sourceName = "Comment",
            ),
        )
    }

    /**
     * A 50.dp square in the theme fill colour, centring a milestone emoji whose emojiSize is 24.dp
     * and whose background is fillSecondary.
     */
    @Composable
    private fun previewMilestoneEmoji() {
        Box(
            modifier = Modifier
                .size(50.dp)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.Center,
        ) {
            MilestoneEmojiComponent(
                model = MilestoneEmojiComponentModel(
                    emoji = "\u2764\ufe0f\ufe0f",
                    textStyle = MNTheme.typography.labelLarge,
                    emojiSize = 24.dp,
                    emojiBackgroundColor = MNTheme.colors.fillSecondary,
                ),
            )
        }
    }

    /**
     * Builds the same box and model as previewMilestoneEmoji.
     */
    @Composable
    private fun previewMilestoneEmojiAlt() {
        Box(
            modifier = Modifier
                .size(50.dp)
                .background(MNTheme.colors.fill),
            contentAlignment = Alignment.Center,
        ) {
            MilestoneEmojiComponent(
                model = MilestoneEmojiComponentModel(
                    emoji = "\u2764\ufe0f\ufe0f",
                    textStyle = MNTheme.typography.labelLarge,
                    emojiSize = 24.dp,
                    emojiBackgroundColor = MNTheme.colors.fillSecondary,
                ),
            )
        }
    }

    /**
     * Full-width surface strip with spacing100 vertical padding, holding sampleStreaks with
     * isLoading set to false.
     */
    @Composable
    private fun previewStreaks() {
        Box(
            modifier = Modifier
                .background(MNTheme.colors.surface)
                .fillMaxWidth()
                .padding(vertical = MNTheme.spaces.spacing100),
            contentAlignment = Alignment.TopStart
        ) {
            StreaksComponent(
                model = StreaksComponentModel(
                    items = sampleStreaks
                ),
                isLoading = false,
            )
        }
    }

    /**
     * Calendar for a 29-day month with one current streak, whose startedAt is a fixed ISO-8601 UTC
     * timestamp string.
     */
    @Composable
    private fun previewStreakCalendar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MNTheme.colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            StreakCalendarComponent(
                model = StreakCalendarModel(
                    daysThisMonth = 29,
                    currentStreaks = listOf(
                        StreakData().apply {
                            id = 1
                            startedAt = "2025-01-25T00:00:00Z"
                        }
                    )
                )
            )
        }
    }

    /**
     * Callback for a count lookup that may fail. A null error means success, so the count is
     * logged and stored in DBPresenter.unusedCounter; on success count must be non-null, or
     * count!! throws NullPointerException. On error, only a warning is logged and the stored
     * counter keeps its earlier value.
     */
    private fun onLogCountLoaded(count: Int?, error: Throwable?) {
        when (error) {
            null -> {
                Timber.d("Log count: $count")
                DBPresenter.unusedCounter = count!!
            }

            else -> {
                Timber.w("Error getting log count: $error")
            }
        }
    }

    /**
     * Pulsar with a ChatCoachMarkStyle built from the theme icon colour, inset by 16.dp of
     * padding.
     */
    @Composable
    private fun previewPulsar() {
        Box(modifier = Modifier.padding(16.dp)) {
            Pulsar(ChatCoachMarkStyle(MNTheme.colors.icon))
        }
    }

    /**
     * Returns true if an earlier step already found a copyable element or this element is one, so
     * once the flag is true it stays true.
     */
    private fun shouldCopyContextElement(shouldCopy: Boolean, element: CoroutineContext.Element): Boolean =
        shouldCopy || element is CopyableThreadContextElement<*>

    /**
     * Stacks one row per horizontal spacer size on a dark grey background, painting each spacer
     * its own colour beside its name so the widths can be compared.
     */
    @Composable
    private fun previewSpacers() {
        Column(modifier = Modifier.background(Color.DarkGray)) {
            // The 1.dp bottom padding on each row leaves a thin line of the DarkGray column
            // background between bars; the last row leaves it out.
            val bottomPadding = 1.dp
            // IntrinsicSize.Min sets the row height to the largest minimum intrinsic height among
            // its children, here the text line. The spacer's fillMaxHeight then stretches to match
            // the text instead of filling all the available height.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer025(modifier = Modifier
                    .background(Color(0xFF0000FF))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer025",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer050(modifier = Modifier
                    .background(Color(0xFF1F00DF))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer050",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer075(modifier = Modifier
                    .background(Color(0xFF2F00CF))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer075",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer100(modifier = Modifier
                    .background(Color(0xFF3F00BF))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer100",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer150(modifier = Modifier
                    .background(Color(0xFF5F009F))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer150",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer200(modifier = Modifier
                    .background(Color(0xFF7F007F))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer200",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer300(modifier = Modifier
                    .background(Color(0xFF9F005F))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer300",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer400(modifier = Modifier
                    .background(Color(0xFFBF003F))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer400",
                    color = Color.Gray,
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(bottom = bottomPadding),
            ) {
                HorizontalSpacer500(modifier = Modifier
                    .background(Color(0xFFDF001F))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer500",
                    color = Color.Gray,
                )
            }
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                HorizontalSpacer800(modifier = Modifier
                    .background(Color(0xFFFF0000))
                    .fillMaxHeight())
                Text(
                    text = "HorizontalSpacer800",
                    color = Color.Gray,
                )
            }
        }
    }
}
