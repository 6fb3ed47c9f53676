/*
 * Represents one playable video: its format type, its URIs and the post, course, comment, space
 * and asset IDs it belongs to, with -1 or a blank string standing for an absent value. Instances
 * are built only through the companion factories, which fill the privately settable fields inside
 * a receiver block. For "video/mighty" sources, fetchStreamingUri resolves a streaming URL from
 * the server and stores it in a companion map shared by every instance. fetchSavedProgress sets
 * cueTo from server-side progress when the video is tracked, and adjustedCueTo backs that position
 * off slightly for playback.
 */
package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

import java.io.Serializable
import kotlin.math.max

class VideoSource : Serializable {
    /**
     * The default "unsupported" is not in the isTypeSupported list, so a source that no factory
     * has filled reports itself as unsupported.
     */
    var type: String = "unsupported"
        private set
    var uri: String = ""
        private set
    var streamingUri: String = ""
        private set
    var streamingMimeType: String = ""
        private set
    /**
     * The IDs use -1 as "absent", and the has* properties below test for a value greater than -1.
     */
    var postId: Long = -1
        private set
    var courseId: Long = -1
        private set
    var commentId: Long = -1
        private set
    var spaceId: Long = -1
        private set
    var videoAssetId: Long = -1
        private set
    /**
     * Blank means absent. onSavedProgressLoaded compares this string with each progress item's
     * tracking ID to find the saved position.
     */
    var videoTrackingId: String = ""
        private set
    var trackProgress: Boolean = false
        private set
    /**
     * The default is read from SpaceContext each time an instance is constructed, not once per
     * class.
     */
    var spaceContextId: Long = SpaceContext.getPrimaryNonDialogSpace().id
    /**
     * Saved playback position in seconds. fetchSavedProgress and its callbacks reset it to 0
     * whenever no usable progress exists.
     */
    var cueTo: Int = 0

    private var autoPlay: Boolean = true
    private var completionTriggerEnabled: Boolean = false
    /**
     * Raised on each fetchStreamingUri call that passes the type and asset checks, including calls
     * answered from the cache.
     */
    var streamingFetchCount: Int = 0
        private set

    /**
     * The setter clamps to -1..100. The initial -1 keeps completionTrigger false even when the
     * trigger is enabled.
     */
    var completionTriggerThreshold: Int = -1
        set(value) { field = MathUtil.clamp(value, MIN_COMPLETION, MAX_COMPLETION) }

    /**
     * Removes the shared entry for this asset ID, so the next fetchStreamingUri for that asset
     * from any instance asks the server again.
     */
    fun clearFromCache() {
        VIDEO_STREAMING_CACHE.remove(videoAssetId)
    }

    fun disableTrackingAndTriggers() {
        completionTriggerEnabled = false
        trackProgress = false
    }

    /**
     * Steps back CUE_BACK_SECONDS and floors the result at 0, so a cueTo of 60 gives 55 and a
     * cueTo of 3 gives 0.
     */
    val adjustedCueTo
        get() = max(0, cueTo + CUE_BACK_SECONDS)
    val completionTrigger
        get() = completionTriggerEnabled && completionTriggerThreshold > -1
    val hasCourseId
        get() = courseId > -1
    val hasPostId
        get() = postId > -1
    val hasStreamingUri
        get() = streamingUri.isNotBlank()
    val hasVideoAssetId
        get() = videoAssetId > -1
    val hasVideoTrackingId
        get() = videoTrackingId.isNotBlank()
    val isAutoPlay
        get() = autoPlay
    /**
     * The match is an exact, case-sensitive comparison of the whole type string.
     */
    val isTypeSupported
        get() = when (type) {
            "video/dash", "video/webm", "video/youtube", "video/vimeo",
            "video/mighty", "video/hls", "video/mp4" -> true
            else -> false
        }

    fun toggleAutoPlay(state: Boolean) {
        autoPlay = state
    }

    override fun toString() = toFancyString(linkedMapOf(
        "Type" to type,
        "Video URI" to uri,
        "Video ID" to videoAssetId,
        "Post ID" to postId,
        "Course ID" to courseId,
        "Video Tracking ID" to videoTrackingId,
        "Completion Trigger" to completionTrigger,
        "Track Progress" to trackProgress,
        "Auto Play" to autoPlay,
        "Cue To" to cueTo,
    ))

    companion object {
        private const val CUE_BACK_SECONDS = -5

        const val MAXIMUM_FETCH_COUNT = 2

        private const val MAX_COMPLETION = 100
        private const val MIN_COMPLETION = -1

        // Resolved streaming information, keyed by video asset ID
        private val VIDEO_STREAMING_CACHE = hashMapOf<Long, RestrictedAccessVideoData>()

        // Uses Network.intermediate(true) as the space argument.
        @JvmStatic
        fun createFromCard(card: PostCard, videoSource: JSVideoSourceData) = createFromCard(Network.intermediate(true), card, videoSource)

        // Progress tracking is always on for card videos. The completion trigger is on only when
        // the card reports one for this tracking ID, and the threshold comes from AppConfig
        // through the clamping setter.
        @JvmStatic
        fun createFromCard(space: OwnableSpace, card: PostCard, videoSource: JSVideoSourceData) = createAsVideoSource {
            videoAssetId = videoSource.externalAssetId
            videoTrackingId = videoSource.videoTrackingId
            type = videoSource.type
            uri = videoSource.url
            postId = card.postId
            spaceId = card.owningSpaceId
            courseId = card.owningSpaceId
            trackProgress = true
            completionTriggerEnabled = card.triggersVideoCompletion(videoSource.videoTrackingId)
            completionTriggerThreshold = AppConfig.getVideoCompletionTriggerPercentage()
        }

        @JvmStatic
        fun createFromHeader(videoHeader: HeaderVideoData) = createAsVideoSource {
            type = videoHeader.type
            uri = videoHeader.url
        }

        @JvmStatic
        fun createFromVideoAttachment(videoAttachment: VideoAttachment) = createAsVideoSource {
            videoAssetId = videoAttachment.videoId
            postId = videoAttachment.postId
            commentId = videoAttachment.commentId
            spaceId = videoAttachment.spaceId

            type = "video/mighty"
        }

        // The simple factories leave postId at -1 and trackProgress false, so fetchSavedProgress
        // always cues these sources to 0.
        @JvmStatic
        fun createSimpleDASH(url: String) = createAsVideoSource {
            uri = url
            type = "video/dash"
        }

        @JvmStatic
        fun createSimpleHLS(url: String) = createAsVideoSource {
            uri = url
            type = "video/hls"
        }

        @JvmStatic
        fun createSimpleMP4(url: String) = createAsVideoSource {
            uri = url
            type = "video/mp4"
        }

        @JvmStatic
        fun createSimpleMighty(videoId: Long) = createAsVideoSource {
            videoAssetId = videoId
            type = "video/mighty"
        }

        @JvmStatic
        fun createSimpleVimeo(url: String) = createAsVideoSource {
            uri = url
            type = "video/vimeo"
        }

        @JvmStatic
        fun createSimpleYouTube(url: String) = createAsVideoSource {
            uri = url
            type = "video/youtube"
        }

        // The block runs with the new instance as its receiver, which lets the factories use the
        // private setters.
        private fun createAsVideoSource(block: VideoSource.() -> Unit) = VideoSource().apply {
            block(this)
        }
    }

    /**
     * Progress is only requested when the source has a post ID and tracking is on. On success and
     * on failure alike, cueTo is set before onComplete is invoked.
     */
    fun fetchSavedProgress(handler: SubscriptionHandler, onComplete: MNAction = MNAction {}) {
        if (!hasPostId || !trackProgress) {
            Timber.d("Video progress not tracked for video. Cuing to beginning.")

            cueTo = 0
            MNCallback.safeInvoke(onComplete)
            return
        }

        NetworkPresenter.getVideoProgresses(handler, postId,
            { onSavedProgressLoaded(it, onComplete) },
            { onSavedProgressFailed(it, onComplete) }
        )
    }

    /**
     * Both guard failures report CommandError.badApplicationState() and touch neither the counter
     * nor the cache.
     */
    fun fetchStreamingUri(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (type != "video/mighty") {
            Timber.e("Unable to fetch streaming URI for a non-streaming video type!")

            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        if (!hasVideoAssetId) {
            Timber.e("Unable to fetch the streaming URI because the video asset ID is missing!")

            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        streamingFetchCount++

        if (VIDEO_STREAMING_CACHE.containsKey(videoAssetId)) {
            Timber.d("Found streaming information in cache for video asset ID $videoAssetId")
            VIDEO_STREAMING_CACHE[videoAssetId]?.let {
                streamingUri = it.streamingUrl
                streamingMimeType = it.streamingMimeType
            }
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Fetching streaming information from server for video asset ID $videoAssetId")
        NetworkPresenter.getVideo(handler, videoAssetId,
            { onStreamingResolved(it, onSuccess) },
            { onStreamingFetchFailed(it, onError) }
        )
    }

    private fun onSavedProgressFailed(it: CommandError, success: MNAction) {
        Timber.d("Video progress fetched failed. Cuing to beginning.")

        cueTo = 0
        MNCallback.safeInvoke(success)
    }

    /**
     * cueTo is reset first, so when no item matches the tracking ID the video starts at 0.
     */
    private fun onSavedProgressLoaded(list: ListData<*>, success: MNAction) {
        cueTo = 0

        // Every item checked is cast to VideoProgressData, and its tracking ID is compared as a
        // string.
        val currentVideo = list.items.firstOrNull { (it as VideoProgressData).videoTrackingId.toString() == videoTrackingId } as VideoProgressData?

        currentVideo?.let {
            // Progress strictly above the threshold restarts the video. With a threshold of 90, a
            // saved 95% cues to 0, while a saved 90% cues to positionSeconds.
            if (it.percentageComplete > AppConfig.getVideoCompletionTriggerPercentage()) {
                Timber.d("Saved video progress (${it.percentageComplete}%%) is past the completion threshold (${AppConfig.getVideoCompletionTriggerPercentage()}%%). Cuing to beginning.")

                cueTo = 0
            } else {
                Timber.d("Cuing video playhead to saved progress: ${it.positionSeconds} seconds.")
                cueTo = it.positionSeconds
            }
        }

        MNCallback.safeInvoke(success)
    }

    private fun onStreamingResolved(it: RestrictedAccessVideoData, success: MNAction) {
        Timber.d("Resolved video $videoAssetId to ${it.streamingUrl}")

        streamingUri = it.streamingUrl
        streamingMimeType = it.streamingMimeType

        // Stores the server result so that later fetches for this asset ID, from any instance, hit
        // the cache.
        VIDEO_STREAMING_CACHE[videoAssetId] = it

        MNCallback.safeInvoke(success)
    }

    /**
     * Drops any cached entry for the asset before passing the error on, so a retry goes to the
     * server.
     */
    fun onStreamingFetchFailed(it: CommandError, onError: MNConsumer<CommandError>) {
        VIDEO_STREAMING_CACHE.remove(videoAssetId)
        MNCallback.safeInvoke(onError, it)
    }
}
