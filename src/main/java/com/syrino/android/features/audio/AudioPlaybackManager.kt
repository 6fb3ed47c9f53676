package com.syrino.android.features.audio

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.LruCache
import app.audio.PlayerEventHandler
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Manager for audio playback coordination.
 * Ensures only one audio plays at a time and manages shared playback state.
 * Also handles LRU caching of waveform data and download orchestration.
 */
class AudioPlaybackManager(
    internal val context: Context,
) {

    // Cache for waveform data by source
    private val waveformCache = LruCache<String, FloatArray>(20)

    // Cache for resampled waveform data at specific bar counts
    private val resampledWaveformCache = LruCache<String, FloatArray>(50)

    // Waveform generator for audio analysis
    private val waveformGenerator = WaveformGenerator()

    /**
     * SupervisorJob keeps one failed child, such as a download, from cancelling the other
     * downloads, the progress loop and the stop-signal collector. Coroutines launched here run on
     * the main thread.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Job for tracking playback position updates
    internal var progressJob: Job? = null

    // Current playback speed
    var playbackSpeed: AudioPlaybackSpeed = AudioPlaybackSpeed.DEFAULT
        private set(value) {
            field = value
            _playbackSpeedFlow.value = value
        }

    private val _playbackSpeedFlow = MutableStateFlow(AudioPlaybackSpeed.DEFAULT)

    /** The playback speed as a flow: emits each change of [playbackSpeed]. */
    val playbackSpeedFlow: StateFlow<AudioPlaybackSpeed> get() = _playbackSpeedFlow.asStateFlow()

    /**
     * Audio player lazy-initialized on first access.
     */
    private val audioPlayer: AudioPlayer by lazy {
        // Created on first access and reads playbackSpeed at that moment. release() and
        // changePlaybackSpeedFromGlobal also create it if nothing was played before.
        AudioPlayer(context).also {
            // Set the initial playback speed
            it.setPlaybackSpeed(playbackSpeed.speed)
            it.onIsPlayingChanged = PlayerEventHandler(this, 0)
            it.onPlaybackStateChanged = PlayerEventHandler(this, 1)
            it.onPlayerError = PlayerEventHandler(this, 2)
        }
    }

    // Currently playing audio tracking
    internal val currentlyPlayingState: MutableStateFlow<CurrentlyPlayingAudio?> = MutableStateFlow(null)
    /**
     * This is null when the player holds nothing. After pause() it stays non-null with isPlaying
     * false. After pauseCurrentPlayback or stop it becomes null.
     */
    val currentlyPlaying: StateFlow<CurrentlyPlayingAudio?> = currentlyPlayingState.asStateFlow()

    // Individual playback state for each registered source
    private val playbackStates = ConcurrentHashMap<String, MutableStateFlow<AudioPlaybackState>>()

    // Position storage for pause/resume functionality
    internal val storedPositions = ConcurrentHashMap<String, Long>()

    // Track active downloads
    private val downloadJobs = ConcurrentHashMap<String, Job>()

    // Track cache files by source for playback
    internal val cacheFiles = ConcurrentHashMap<String, File>()

    init {
        // Load speed from storage using data layer
        val loadedSpeed = AudioPlaybackSpeed.load()
        // Set before audioPlayer is first touched, so the lazy player starts at the stored speed.
        playbackSpeed = loadedSpeed
        Timber.d("AudioPlaybackManager: Loaded playback speed: ${playbackSpeed.speed}x")

        // Pause playback on global stop signal
        AudioControlSignal.stopSignal
            .onEach { pauseCurrentPlayback() }
            .launchIn(scope)
    }

    /**
     * Update playback state and trigger UI recomposition.
     * Uses copy() to create new state object for reliable change detection.
     *
     * @param source Source identifier for the audio
     * @param state New playback state (null to keep current)
     * @param position New position in milliseconds (null to keep current)
     * @param isPlaying New playing status (null to keep current)
     * @param duration New duration in milliseconds (null to keep current)
     * @param downloadProgress New download progress (null to keep current)
     * @param error New error state (null to keep current)
     */
    /** The player behind this manager, created on first use. */
    internal fun getAudioPlayer(): AudioPlayer = audioPlayer

    internal fun updatePlaybackState(
        source: String,
        state: SimplePlaybackState? = null,
        position: Long? = null,
        isPlaying: Boolean? = null,
        duration: Long? = null,
        downloadProgress: Float? = null,
        error: AudioError? = null,
    ) {
        // Does nothing for a source that has no flow yet. A null argument keeps the current value,
        // so this method never sets a field back to null.
        playbackStates[source]?.let { stateFlow ->
            val current = stateFlow.value
            // Bumping version makes every new value unequal to the old one, so the StateFlow emits
            // even when no other field changed, because StateFlow drops a value equal to its
            // current one. This is why a call with only a source, as in
            // changePlaybackSpeedFromGlobal, still refreshes the UI.
            stateFlow.value = current.copy(
                state = state ?: current.state,
                position = position ?: current.position,
                isPlaying = isPlaying ?: current.isPlaying,
                duration = duration ?: current.duration,
                downloadProgress = downloadProgress ?: current.downloadProgress,
                error = error ?: current.error,
                version = current.version + 1, // Increment version for change detection
            )
        }
    }

    /**
     * Stop tracking the download job for a source.
     */
    internal fun clearDownloadTracking(source: String) {
        // Keeps the cache file and its entry. Use clearDownloadTrackingAndCleanup when the file
        // must go.
        downloadJobs.remove(source)
    }

    /**
     * Stop tracking the download job for a source and delete its cache file.
     */
    internal fun clearDownloadTrackingAndCleanup(source: String) {
        downloadJobs.remove(source)
        // The file is deleted before its entry is removed, so the path is still known at deletion
        // time.
        cacheFiles[source]?.delete()
        cacheFiles.remove(source)
    }

    /**
     * Cache file used for the downloaded voice message.
     */
    internal fun getCacheFileForMessage(messageId: String): File =
        CacheFileManager.getCacheFileForName(context, CacheType.VOICE_DOWNLOADS, "voice_message_$messageId.m4a")

    /**
     * Extract the duration and prepare the waveform for an attachment with a local file.
     */
    internal suspend fun processDownloadedFile(audioAttachment: AudioAttachment) {
        val source = audioAttachment.source
        // Precondition: callers pass a copy with localFile set. A null here throws.
        extractAndUpdateDuration(source, audioAttachment.localFile!!, audioAttachment.durationMs)
        ensureWaveform(source, audioAttachment, audioAttachment.localFile!!)
    }

    /**
     * Extract audio duration from a local file and update the playback state.
     *
     * @param source Source identifier for updating state
     * @param file Local audio file
     * @param currentDuration Current duration in milliseconds (from AudioAttachment)
     */
    internal suspend fun extractAndUpdateDuration(
        source: String,
        file: File,
        currentDuration: Long,
    ) {
        // If we already have a duration, don't override it
        if (currentDuration > 0) return

        // On any failure the duration stays 0, and 0 is still written to the state after the
        // retriever is released in finally.
        var retriever: MediaMetadataRetriever? = null
        var extractedDuration = 0L

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.absolutePath)
            retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.let { durationStr ->
                    durationStr.toLongOrNull()?.let { duration ->
                        extractedDuration = duration
                    }
                }
        } catch (e: SecurityException) {
            Timber.w(e, "Permission denied accessing audio file: ${file.name}")
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Invalid file path or format: ${file.name}")
        } catch (e: IllegalStateException) {
            Timber.w(e, "MediaMetadataRetriever in invalid state for: ${file.name}")
        } catch (e: RuntimeException) {
            Timber.w(e, "MediaMetadataRetriever runtime error for: ${file.name}")
        } finally {
            // Release MediaMetadataRetriever resources safely
            if (retriever != null) {
                try {
                    retriever.release()
                } catch (e: IllegalStateException) {
                    Timber.w(e, "Failed to release MediaMetadataRetriever - already released")
                } catch (e: RuntimeException) {
                    Timber.w(e, "Runtime error releasing MediaMetadataRetriever")
                }
            }
        }

        // Update playback state with extracted duration
        updatePlaybackState(source, duration = extractedDuration)
        Timber.d("AudioPlaybackManager: Extracted duration ${extractedDuration}ms for file ${file.name}")
    }

    /**
     * Generate waveform data from a local audio file for visualization.
     *
     * @param source Source identifier
     * @param file Local audio file
     */
    internal suspend fun generateWaveform(
        source: String,
        file: File,
    ) {
        try {
            // Validate file exists before attempting operations
            if (!file.exists()) {
                Timber.w("AudioPlaybackManager: Cannot generate waveform - file does not exist: ${file.name}")
                // Returns without touching the state, so it keeps whatever it had, such as
                // LOADING.
                return
            }

            Timber.d("AudioPlaybackManager: Generating waveform for file ${file.name}")

            // Generate and cache the waveform data
            val waveformData = waveformGenerator.generateWaveform(file)
            // An empty result is not cached, so getWaveformBars returns an empty array for this
            // source.
            if (waveformData.isNotEmpty()) {
                waveformCache.put(source, waveformData)
                Timber.d("AudioPlaybackManager: Waveform generated successfully for file ${file.name}")
            } else {
                Timber.w("AudioPlaybackManager: Generated empty waveform for file ${file.name}")
            }

            // Update state to indicate processing is complete
            updatePlaybackState(source, state = SimplePlaybackState.IDLE)
        } catch (e: CancellationException) {
            // Rethrown before Exception catches it, so the coroutine still ends as cancelled.
            throw e
        } catch (e: Exception) {
            // Log error but don't fail the entire registration
            Timber.e(e, "AudioPlaybackManager: Failed to generate waveform for file ${file.name}")
            // Still update state to indicate we're done processing, even if waveform generation failed
            updatePlaybackState(source, state = SimplePlaybackState.IDLE)
        }
    }

    /**
     * Ensure waveform data is available, using existing data if present.
     *
     * @param source Source identifier
     * @param audioAttachment Audio attachment to extract from
     * @param file Local audio file
     */
    internal suspend fun ensureWaveform(
        source: String,
        audioAttachment: AudioAttachment,
        file: File,
    ) {
        // Only generate waveform data if not already available
        if (!audioAttachment.hasWaveformData) {
            generateWaveform(source, file)
        } else {
            // Use existing waveform data
            waveformCache.put(source, audioAttachment.waveformData!!)
            updatePlaybackState(source, state = SimplePlaybackState.IDLE)
            Timber.d("AudioPlaybackManager: Used existing waveform data for file ${file.name}")
        }
    }

    /**
     * Change playback speed with persistence (only from global settings).
     *
     * @param source Source identifier for UI updates
     */
    fun changePlaybackSpeedFromGlobal(source: String) {
        val currentSpeed = playbackSpeed
        val allSpeeds = AudioPlaybackSpeed.entries
        // Steps to the next entry and wraps from the last back to the first. With 4 entries, index
        // 3 gives (3 + 1) % 4 = 0.
        val nextIndex = (allSpeeds.indexOf(currentSpeed) + 1) % allSpeeds.size
        val newPlaybackSpeed = allSpeeds[nextIndex]

        Timber.d(
            "AudioPlaybackManager: Changing playback speed from ${currentSpeed.speed}x to ${newPlaybackSpeed.speed}x",
        )

        // Update internal speed
        playbackSpeed = newPlaybackSpeed

        // Save to storage using data layer
        AudioPlaybackSpeed.save(newPlaybackSpeed)

        // Apply to current audio player immediately
        audioPlayer.setPlaybackSpeed(newPlaybackSpeed.speed)

        // Update UI state
        updatePlaybackState(source) // Trigger UI refresh
        Timber.d("AudioPlaybackManager: Playback speed changed to ${newPlaybackSpeed.speed}x")
    }

    /**
     * Start download operation for remote audio.
     *
     * @param audioAttachment Audio attachment to download
     */
    private fun startDownload(audioAttachment: AudioAttachment) {
        // The old job is cancelled first. Its cancellation handler cleans up only while it is
        // still the tracked job, so it leaves the file of the job launched here alone.
        val source = audioAttachment.source

        // Cancel existing download if any
        downloadJobs[source]?.cancel()
        downloadJobs.remove(source)

        // Start new download
        downloadJobs[source] = scope.launch {
            val cacheFile = getCacheFileForMessage(audioAttachment.messageId)
            cacheFiles[source] = cacheFile
            try {
                (AudioDownloadManager.downloadAudioFile(source, cacheFile) { progress ->
                    updatePlaybackState(source = source, downloadProgress = progress)
                } as? AudioResult.Failure)?.let { throw java.io.IOException(it.error.message) }
                // Only the job entry is dropped. The cacheFiles entry stays so play() can use the
                // finished file, unlike the failure paths that delete it.
                clearDownloadTracking(source)
                processDownloadedFile(audioAttachment.copy(localFile = cacheFile))
            } catch (e: CancellationException) {
                // This must be caught before Exception, which would otherwise swallow
                // cancellation. The partial file is deleted while this job is still the tracked
                // one, and the exception rethrown so the coroutine still ends as cancelled.
                if (downloadJobs[source] === coroutineContext[Job]) clearDownloadTrackingAndCleanup(source)
                throw e
            } catch (e: Exception) {
                Timber.e(e, "AudioPlaybackManager: Download failed for $source")
                // The partial file is removed before the ERROR state is set, so a retry starts
                // from an empty cache entry.
                clearDownloadTrackingAndCleanup(source)
                updatePlaybackState(
                    source = source,
                    state = SimplePlaybackState.ERROR,
                    error = AudioError.PlaybackError.Unknown("Download failed: ${e.message}"),
                )
            }
        }
    }

    /**
     * Cancel progress tracking job.
     */
    internal fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * Get playback state flow for a specific source.
     * Each source has its own isolated state immune to other audio changes.
     *
     * @param source Audio source identifier
     * @return StateFlow of AudioPlaybackState for this source
     */
    fun getPlaybackStateFlow(source: String): StateFlow<AudioPlaybackState> =
        playbackStates
            .getOrPut(source) {
                // Create default state if this source isn't registered yet
                MutableStateFlow(AudioPlaybackState(source))
            }.asStateFlow()

    /**
     * Get smooth waveform data resampled to desired bar count.
     * Applies height scaling from density-independent pixels.
     * Resampled results are kept in an LRU cache.
     *
     * @param source Source identifier
     * @param count Number of bars to generate for the waveform visualization
     * @param minHeightDp Minimum height in density-independent pixels
     * @param maxHeightDp Maximum height in density-independent pixels
     * @return FloatArray of bar heights in density-independent pixels for the specified number of bars
     */
    fun getWaveformBars(
        source: String,
        count: Int = 50,
        minHeightDp: Float = DEFAULT_WAVEFORM_BAR_MIN_HEIGHT_DP,
        maxHeightDp: Float = DEFAULT_WAVEFORM_BAR_MAX_HEIGHT_DP,
    ): FloatArray {
        val rawWaveform = waveformCache.get(source)
        // Nothing is cached for a missing waveform, so a call after generation finishes gets real
        // bars.
        if (rawWaveform == null) return FloatArray(0)

        // Create cache key for resampled data with bar count
        val resampledKey = "$source:$count:$minHeightDp:$maxHeightDp"

        // Check if we have cached resampled data
        resampledWaveformCache.get(resampledKey)?.let { cached ->
            return cached
        }

        // Generate resampled waveform
        val resampledNormalized = WaveformUtils.resampleWaveform(rawWaveform, count)

        // Scale normalized values to the height range
        val heightRange = maxHeightDp - minHeightDp

        // Apply height scaling
        val resampledWaveform =
            FloatArray(resampledNormalized.size) { i ->
                (resampledNormalized[i] * heightRange) + minHeightDp
            }

        // Cache the resampled data
        resampledWaveformCache.put(resampledKey, resampledWaveform)

        // The same array instance is cached and returned on later calls, so changing its contents
        // changes the cached bars.
        return resampledWaveform
    }

    /**
     * Pause playback for a specific source.
     *
     * @param source Audio source identifier
     */
    fun pause(source: String) {
        // Only pause if this source is currently playing
        currentlyPlayingState.value?.takeIf { it.source == source }?.let { currentlyPlaying ->
            // Get exact current position directly from player
            audioPlayer.pause()
            cancelProgressJob() // Stop progress tracking

            // Read after pause(), so both states get the exact position where the player halted.
            val currentPosition = audioPlayer.getCurrentPosition()

            // Update both states with the same position
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.PAUSED,
                position = currentPosition,
                isPlaying = false,
            )
            currentlyPlayingState.value =
                currentlyPlaying.copy(
                    positionMs = currentPosition,
                    isPlaying = false,
                )
        }
    }

    /**
     * Pause currently playing audio, preserving position.
     * This stores the position for later resume via play().
     */
    fun pauseCurrentPlayback() {
        // Get exact current position directly from player
        currentlyPlayingState.value?.let { currentlyPlaying ->
            val currentPosition = audioPlayer.getCurrentPosition()
            val source = currentlyPlaying.source

            storedPositions[source] = currentPosition
            updatePlaybackState(
                source = currentlyPlaying.source,
                state = SimplePlaybackState.PAUSED,
                position = currentPosition,
                isPlaying = false,
            )

            cancelProgressJob() // Stop progress tracking
            // Unlike pause(), this unloads the player and clears currentlyPlaying. Resuming
            // therefore goes through the stored-position branch of play().
            audioPlayer.stop()
            currentlyPlayingState.value = null

            // Position stored for potential resume via play()
        }
    }

    /**
     * Start playback for a specific source.
     * Handles pause/resume logic and position tracking.
     *
     * @param source Audio source identifier
     * @return AudioResult indicating success or failure with specific error details
     */
    fun play(source: String): AudioResult<Unit> {
        try {
            Timber.d("AudioPlaybackManager: Starting playback for source: $source")

            // Trigger UI refresh
            playbackStates[source]?.let { it.value = it.value.copy(error = null, version = it.value.version + 1) }

            // Get duration for this source
            val duration = playbackStates[source]?.value?.duration ?: 0L

            // Handle pause/resume logic
            val currentPlaying = currentlyPlayingState.value
            val storedPosition = storedPositions[source] ?: 0L

            // Determine if we should resume or start new playback
            val shouldResume =
                when {
                    // A stored position takes priority. It comes from pauseCurrentPlayback or
                    // seekTo and means the player was stopped, so the audio must be reloaded and
                    // sought. A stored 0 counts as no position.
                    storedPosition > 0L -> {
                        // Always resume if we have a stored position for this source
                        true
                    }

                    // This covers a source paused by pause(). That keeps the player loaded and
                    // currentlyPlaying non-null, so resume() can continue without reloading. A
                    // paused position of 0 starts fresh instead.
                    currentPlaying != null && currentPlaying.source == source && currentPlaying.positionMs > 0 -> {
                        // Resume if this source was paused but has current positionMs
                        true
                    }

                    else -> {
                        // Start fresh for new sources or stopped playback
                        false
                    }
                }

            // Stop current playback if different source is playing
            if (currentPlaying != null && currentPlaying.source != source) {
                // This clears currentlyPlayingState, but the local currentPlaying still holds the
                // other source. The branches below only act on it when its source equals this one,
                // so that value is never resumed.
                pauseCurrentPlayback() // Preserve position for the other source
            }

            val success =
                when {
                    // The player still holds this source, so resume() continues in place. This
                    // branch is also taken while the source is already playing.
                    shouldResume && currentPlaying != null && currentPlaying.source == source -> {
                        // Resume from current paused position
                        Timber.d(
                            "AudioPlaybackManager: Resuming playback for $source at position ${currentPlaying.positionMs}ms",
                        )
                        audioPlayer.resume()
                        true
                    }

                    // Reload, then seek. The stored position is removed only when play succeeds,
                    // so a failed attempt keeps it for the next call.
                    shouldResume && storedPosition > 0L -> {
                        // Resume from stored position
                        Timber.d(
                            "AudioPlaybackManager: Resuming from stored position ${storedPosition}ms for $source",
                        )
                        // Prefer the local cache file if available
                        val cacheFile = cacheFiles[source]
                        // Prefers the downloaded file. A stale entry whose file is gone is dropped
                        // and playback falls back to the source itself.
                        val playbackPath =
                            if (cacheFile != null && cacheFile.exists()) {
                                Timber.d("AudioPlaybackManager: Playing from cache file: ${cacheFile.name}")
                                cacheFile.absolutePath
                            } else {
                                if (cacheFile != null) {
                                    Timber.w(
                                        "AudioPlaybackManager: Cache file ${cacheFile.name} no longer exists, removing from cache",
                                    )
                                    cacheFiles.remove(source)
                                }
                                source
                            }
                        val success = audioPlayer.play(playbackPath)
                        if (success) {
                            // Seek to stored position
                            audioPlayer.seekTo(storedPosition)
                            storedPositions.remove(source) // Position restored, remove from storage
                        }
                        success
                    }

                    else -> {
                        // Start new playback
                        Timber.d("AudioPlaybackManager: Starting new playback for $source")
                        // A fresh start discards any position saved for this source.
                        storedPositions.remove(source) // Start fresh, no stored position
                        // Prefer the local cache file if available
                        val cacheFile = cacheFiles[source]
                        val playbackPath =
                            if (cacheFile != null && cacheFile.exists()) {
                                Timber.d("AudioPlaybackManager: Playing from cache file: ${cacheFile.name}")
                                cacheFile.absolutePath
                            } else {
                                if (cacheFile != null) {
                                    Timber.w(
                                        "AudioPlaybackManager: Cache file ${cacheFile.name} no longer exists, removing from cache",
                                    )
                                    cacheFiles.remove(source)
                                }
                                source
                            }
                        audioPlayer.play(playbackPath)
                    }
                }

            if (success) {
                // This must match the branch chosen above so the UI starts at the position the
                // player actually uses.
                val startPosition =
                    if (shouldResume && currentPlaying != null && currentPlaying.source == source) {
                        currentPlaying.positionMs
                    } else if (shouldResume && storedPosition > 0L) {
                        storedPosition
                    } else {
                        0L
                    }

                // Update both states consistently to prevent sync issues
                updatePlaybackState(
                    source = source,
                    state = SimplePlaybackState.PLAYING,
                    position = startPosition,
                    isPlaying = true,
                    duration = duration,
                )

                // Update currently playing tracker
                currentlyPlayingState.value =
                    CurrentlyPlayingAudio(
                        source = source,
                        positionMs = startPosition,
                        isPlaying = true,
                        durationMs = duration,
                    )

                // Start position tracking for the current audio
                cancelProgressJob()
                // Polls the player every 250 ms. It reads current.source on each pass rather than
                // the captured source. The loop ends when nothing is playing or when
                // cancelProgressJob cancels it.
                progressJob = scope.launch {
                    while (isActive) {
                        // pauseCurrentPlayback and stop set this to null, which ends the loop even
                        // if the job is not cancelled.
                        val current = currentlyPlayingState.value ?: break
                        val position = audioPlayer.getCurrentPosition()
                        currentlyPlayingState.value = current.copy(positionMs = position)
                        updatePlaybackState(source = current.source, position = position)
                        delay(250L)
                    }
                }

                Timber.d("AudioPlaybackManager: Playback started successfully for $source")
                return AudioResult.Success(Unit)
            } else {
                val error = AudioError.PlaybackError.Unknown("Failed to start playback")
                updatePlaybackState(
                    source = source,
                    state = SimplePlaybackState.ERROR,
                    error = error,
                )
                return AudioResult.Failure(error)
            }
        } catch (e: SecurityException) {
            Timber.e(e, "AudioPlaybackManager: Permission denied for playback: $source")
            val error = AudioError.PlaybackError.Unknown("Permission denied: ${e.message}")
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.ERROR,
                error = error,
            )
            return AudioResult.Failure(error)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "AudioPlaybackManager: Invalid source for playback: $source")
            val error = AudioError.PlaybackError.Unknown("Invalid source: ${e.message}")
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.ERROR,
                error = error,
            )
            return AudioResult.Failure(error)
        } catch (e: IllegalStateException) {
            Timber.e(e, "AudioPlaybackManager: Player state error for: $source")
            val error = AudioError.PlaybackError.Unknown("Player state error: ${e.message}")
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.ERROR,
                error = error,
            )
            return AudioResult.Failure(error)
        } catch (e: OutOfMemoryError) {
            Timber.e(e, "AudioPlaybackManager: Out of memory for playback: $source")
            val error = AudioError.PlaybackError.Unknown("Out of memory: ${e.message}")
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.ERROR,
                error = error,
            )
            return AudioResult.Failure(error)
        }
    }

    /**
     * Register an AudioAttachment for audio playback with waveform data generation and download management.
     *
     * Before starting any download, this method checks if the file already exists in the cache
     * using [CacheFileManager.getCacheFileForName].
     *
     * Voice files are stored under `CacheType.VOICE_DOWNLOADS` with filename `voice_message_{messageId}.m4a`.
     *
     * @param attachment The audio attachment to register and potentially download
     */
    fun registerAudioAttachment(attachment: AudioAttachment) {
        val source = attachment.source

        // Use the attachment's duration (in milliseconds) if present
        val durationMs = if (attachment.durationMs > 0) attachment.durationMs else 0L

        // Initialize state if not already present
        if (!playbackStates.containsKey(source)) {
            // A new source starts IDLE with the attachment duration, or 0 when none is given.
            playbackStates[source] =
                MutableStateFlow(
                    AudioPlaybackState(source, duration = durationMs, state = SimplePlaybackState.IDLE),
                )
        } else if (durationMs > 0) {
            // Update existing state with duration if it wasn't set before
            updatePlaybackState(source = source, duration = durationMs)
        }

        // Check if this audio has already been fully processed (preserve existing state)
        val existingState = if (playbackStates.containsKey(source)) {
            playbackStates[source]?.value
        } else {
            null
        }

        // playbackStates always holds source at this point, so only the waveform check decides. A
        // source with a cached waveform is skipped unless it is still LOADING, which lets an
        // interrupted registration run again.
        if (playbackStates.containsKey(source) && waveformCache.get(source) != null) {
            if (existingState?.state != SimplePlaybackState.LOADING) {
                Timber.d("AudioPlaybackManager: Audio $source already processed, preserving existing state")
                return
            }
        }

        // Handle based on source type
        if (attachment.hasLocalFile && attachment.localFile != null) {
            // Local file - start processing immediately
            // Set loading state and preserve existing duration from AudioAttachment
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.LOADING,
                duration = if (attachment.durationMs > 0) attachment.durationMs else null,
            )

            // Duration from AudioAttachment is already set, no need to extract
            if (attachment.durationMs > 0) {
                Timber.d("AudioPlaybackManager: Using provided duration ${attachment.durationMs}ms for $source")
            }

            // Handle duration and waveform preparation in a coroutine
            scope.launch {
                // Checked non-null in the condition above. The !! throws only if localFile changes
                // in between.
                val localFile = attachment.localFile!!
                extractAndUpdateDuration(source, localFile, attachment.durationMs)
                ensureWaveform(source, attachment, localFile)
            }
        } else if (attachment.isRemoteSource()) {
            // Remote URL - check if already downloaded
            val cacheFile = CacheFileManager.getCacheFileForName(context, CacheType.VOICE_DOWNLOADS, "voice_message_${attachment.messageId}.m4a")

            // The file name depends only on messageId, so a file left from an earlier session is
            // reused without downloading.
            if (downloadJobs.containsKey(source)) {
                // A download for this source is still writing the file, so it is left to finish.
                Timber.d("AudioPlaybackManager: Download already in progress for $source")
            } else if (cacheFile.exists()) {
                // File already in local cache - use it directly for playback
                // Store cache file for local playback access
                cacheFiles[source] = cacheFile

                // Don't set state to IDLE yet, just prepare the local file like it was downloaded
                updatePlaybackState(
                    source = source,
                    state = SimplePlaybackState.LOADING,
                    duration = if (attachment.durationMs > 0) attachment.durationMs else null,
                )

                // Process using the SAME method as downloaded files (this sets the correct duration)
                scope.launch {
                    processDownloadedFile(attachment.copy(localFile = cacheFile))
                }
            } else {
                // File not in cache - start download
                // Keep existing duration if we have it
                updatePlaybackState(
                    source = source,
                    state = SimplePlaybackState.LOADING,
                    duration = if (attachment.durationMs > 0) attachment.durationMs else null,
                )
                // LOADING is set before the download starts, so progress updates land on a state
                // that is already loading.
                startDownload(attachment)
            }
        } else {
            // No local file or remote URL - nothing to do
            updatePlaybackState(
                source = source,
                state = SimplePlaybackState.IDLE,
                duration = if (attachment.durationMs > 0) attachment.durationMs else null,
            )
        }

        Timber.d("AudioPlaybackManager: Registered AudioAttachment $source")
    }

    /**
     * Clean up all resources when manager is no longer needed.
     */
    fun release() {
        // Progress tracking stops before the player, so the loop never reads a stopped player.
        // Cancelling the scope last also ends the stop-signal collection, and no coroutine
        // launched on this manager runs afterwards.
        cancelProgressJob()
        audioPlayer.stop()
        currentlyPlayingState.value = null

        // Cancel all ongoing downloads
        downloadJobs.values.forEach { it.cancel() }
        downloadJobs.keys.forEach { cacheFiles[it]?.delete() }
        downloadJobs.clear()
        // Here only the map is cleared. Finished downloads stay on disk and are found again by
        // registerAudioAttachment.
        cacheFiles.clear()
        storedPositions.clear()

        // Clear caches
        waveformCache.evictAll()
        resampledWaveformCache.evictAll()

        // Release audio player
        audioPlayer.release()
        scope.cancel()

        Timber.d("AudioPlaybackManager: Released with download cleanup")
    }

    /**
     * Retry a failed download for a specific source.
     *
     * @param attachment Audio attachment to retry
     */
    fun retryDownload(attachment: AudioAttachment) {
        val source = attachment.source
        Timber.d("AudioPlaybackManager: Retry requested for $source")

        // Cancel any existing download
        downloadJobs[source]?.cancel()
        downloadJobs.remove(source)

        // Clean up any partial cache file
        cacheFiles[source]?.let { cacheFile ->
            if (cacheFile.exists()) {
                // A failed delete is only logged, and the entry is dropped anyway.
                val deleted = cacheFile.delete()
                if (deleted) {
                    Timber.d("AudioPlaybackManager: Deleted old cache file for retry: ${cacheFile.name}")
                } else {
                    Timber.w("AudioPlaybackManager: Failed to delete cache file for retry: ${cacheFile.name}")
                }
            }
        }
        cacheFiles.remove(source)

        // Set loading state, reset download progress and clear the earlier failure's error
        playbackStates[source]?.let { it.value = it.value.copy(error = null) }
        updatePlaybackState(
            source = source,
            state = SimplePlaybackState.LOADING,
            downloadProgress = 0f,
        )

        // Start fresh download
        startDownload(attachment)
    }

    /**
     * Seek to a specific position in the audio.
     *
     * @param source Audio source identifier
     * @param positionMs Position in milliseconds
     */
    fun seekTo(source: String, positionMs: Long) {
        // Only the source held by the player is sought. While paused, the position is also stored
        // so a later reload resumes there.
        currentlyPlayingState.value?.takeIf { it.source == source }?.let { currentlyPlaying ->
            audioPlayer.seekTo(positionMs)

            // Update currently playing state immediately for smooth UI
            currentlyPlayingState.value = currentlyPlaying.copy(positionMs = positionMs)

            // Update playback state
            updatePlaybackState(source = source, position = positionMs)

            // If paused, also store the position for resuming later
            if (!currentlyPlaying.isPlaying) {
                storedPositions[source] = positionMs
            }
        } ?: run {
            // Source not currently playing - still update stored position if it exists
            if (storedPositions.containsKey(source)) {
                storedPositions[source] = positionMs
                // Update UI state to reflect the new position
                updatePlaybackState(source = source, position = positionMs)
            }
        }
    }

    /**
     * Stop playback and reset position for a specific source.
     *
     * @param source Audio source identifier
     */
    fun stop(source: String) {
        // The player is touched only when it holds this source. The state reset and
        // stored-position removal below always happen.
        currentlyPlayingState.value?.takeIf { it.source == source }?.let {
            cancelProgressJob() // Stop progress tracking
            audioPlayer.stop()
            currentlyPlayingState.value = null
        }

        updatePlaybackState(
            source = source,
            state = SimplePlaybackState.IDLE,
            position = 0,
            isPlaying = false,
        )
        storedPositions.remove(source) // Clear stored position when stopped

        // Update currently playing immediately for instant UI feedback
        if (currentlyPlayingState.value?.source == source) {
            currentlyPlayingState.value = null
        }
    }

    /**
     * With these defaults, bars span 2 to 24 dp, a range of 22 dp.
     */
    companion object {
        /** Default minimum waveform bar height in density-independent pixels. */
        const val DEFAULT_WAVEFORM_BAR_MIN_HEIGHT_DP = 2f

        /** Default maximum waveform bar height in density-independent pixels. */
        const val DEFAULT_WAVEFORM_BAR_MAX_HEIGHT_DP = 24f
    }
}
