package com.syrino.android.features.live.views.adapters

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.syrino.android.app.managers.Config
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.holders.LiveSpeakerViewHolder
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView

/**
 * The speaker tiles of a live broadcast (the broadcast's speakerTiles list), laid out as a grid that
 * fills the stage. The local speaker's tile shows the camera preview; remote tiles are bound to the
 * meeting session's video tiles. The active speaker is highlighted.
 */
class LiveSpeakerAdapter private constructor(
    private val broadcast: LiveBroadcast,
    private val logger: ConsoleLogger,
    private val eglCoreFactory: EglCoreFactory,
    private val cameraCaptureSource: DefaultCameraCaptureSource,
    private var orientation: Int,
    private val isSpeaker: Boolean,
) : RecyclerView.Adapter<LiveSpeakerViewHolder>()
{
    companion object
    {
        private const val TAG_MAX_LENGTH = 20
        private const val PIP_TAG_MAX_LENGTH = 10

        /**
         * The grid reads the broadcast's live space as it goes, so a host's grid is made before the
         * space is created (the host's own tile shows from the start).
         */
        @JvmStatic
        fun create(
            broadcast: LiveBroadcast,
            logger: ConsoleLogger,
            eglCoreFactory: EglCoreFactory,
            cameraCaptureSource: DefaultCameraCaptureSource,
            orientation: Int,
            isSpeaker: Boolean,
        ): LiveSpeakerAdapter? =
            LiveSpeakerAdapter(broadcast, logger, eglCoreFactory, cameraCaptureSource, orientation, isSpeaker)
    }

    private var meetingSession: DefaultMeetingSession? = null
    private var activeSpeakerAttendeeId: String? = null
    private var isPipMode = false
    private var isChatOverlayVisible = false
    private var recyclerView: RecyclerView? = null

    /** The view currently showing the local speaker's camera, if bound. */
    var localSpeakerView: LiveSpeakerView? = null
        private set

    private val tiles: MutableList<LiveSpeakerTile>
        get() = broadcast.speakerTiles

    /**
     * The tiles on stage: with "hide camera-off tiles" on, only tiles with running video (and the
     * local tile while its camera is on), unless that leaves none.
     */
    private val visibleTiles: List<LiveSpeakerTile>
        get()
        {
            if (!broadcast.shouldHideCameraOffTiles) return tiles
            val withVideo = tiles.filter { it.hasActiveVideo || (isLocal(it) && localSpeakerView?.isCameraEnabled == true) }
            return withVideo.ifEmpty { tiles }
        }

    val localSpeakerPosition: Int?
        get() = visibleTiles.indexOfFirst { isLocal(it) }.takeIf { it >= 0 }

    private fun isLocal(tile: LiveSpeakerTile): Boolean =
        tile.isLocalTile() || (broadcast.attendeeId > -1L && tile.attendeeId == broadcast.attendeeId)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = visibleTiles.size

    override fun getItemViewType(position: Int): Int = if (isLocal(visibleTiles[position]) && isSpeaker) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveSpeakerViewHolder
    {
        val view = LiveSpeakerView(parent.context)
        val video = DefaultVideoRenderView(parent.context).apply {
            setLogger(logger)
            init(eglCoreFactory)
        }
        if (viewType == 1) {
            view.isLocalPreviewMode = true
            cameraCaptureSource.addVideoSink(video)
        }
        view.initialize(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return LiveSpeakerViewHolder(view)
    }

    override fun onBindViewHolder(holder: LiveSpeakerViewHolder, position: Int)
    {
        val tile = visibleTiles[position]
        val view = holder.itemView as LiveSpeakerView
        val local = isLocal(tile)
        if (local) localSpeakerView = view
        else if (localSpeakerView === view) localSpeakerView = null

        val (width, height) = tileSize(visibleTiles.size)
        holder.bindTo(
            local && view.isCameraEnabled,
            tile,
            meetingSession,
            height,
            width,
            if (tile.isContent()) VideoScalingType.AspectFit else VideoScalingType.AspectFill,
            activeSpeakerAttendeeId != null && tile.chimeAttendeeId == activeSpeakerAttendeeId,
            !isPipMode,
            if (isPipMode) PIP_TAG_MAX_LENGTH else TAG_MAX_LENGTH,
            visibleTiles.size > 2,
            !isPipMode,
        )
    }

    /**
     * Splits the stage into a grid: one column up to two tiles in portrait (two rows), otherwise
     * two columns, more when there are many tiles. With the chat shown, the stage is the top third
     * of the screen, the speaker area that LiveBroadcastFragment keeps above the chat.
     */
    private fun tileSize(count: Int): Pair<Int, Int>
    {
        val parent = recyclerView
        val stageWidth = parent?.width?.takeIf { it > 0 } ?: parent?.resources?.displayMetrics?.widthPixels ?: 0
        var stageHeight = parent?.height?.takeIf { it > 0 } ?: parent?.resources?.displayMetrics?.heightPixels ?: 0
        if (isChatOverlayVisible && !isPipMode) stageHeight = Config.screenHeightDeprecated / 3
        val n = count.coerceAtLeast(1)
        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        val columns = when {
            n == 1 -> 1
            n == 2 -> if (landscape) 2 else 1
            n <= 4 -> 2
            else -> if (landscape) 4 else 3
        }
        val rows = (n + columns - 1) / columns
        return Pair(stageWidth / columns, stageHeight / rows)
    }

    fun updateMeetingSession(session: DefaultMeetingSession)
    {
        meetingSession = session
        notifyDataSetChanged()
    }

    /**
     * Makes sure the local speaker has a tile, carrying the Chime attendee id of the joined meeting.
     */
    fun updateLocalSpeakerTile(meetingData: ChimeMeetingData)
    {
        val existing = tiles.firstOrNull { it.attendeeId == meetingData.attendeeId }
        if (existing != null) {
            existing.chimeAttendeeId = meetingData.externalId
        }
        notifyDataSetChanged()
    }

    fun updateLocalSpeaker()
    {
        localSpeakerPosition?.let { notifyItemChanged(it) } ?: notifyDataSetChanged()
    }

    fun addSpeakerTile(tile: LiveSpeakerTile)
    {
        if (tiles.any { it.attendeeId == tile.attendeeId && !tile.isEmpty() }) return
        tiles.add(tile)
        notifyDataSetChanged()
    }

    fun removeSpeakerTile(attendeeId: Long)
    {
        if (tiles.removeAll { it.attendeeId == attendeeId }) notifyDataSetChanged()
    }

    /**
     * Gives the attendee's tile its video; a video with no attendee tile (a content share) gets
     * a tile of its own.
     */
    fun addVideoTile(videoTileState: VideoTileState)
    {
        val tile = tiles.firstOrNull { it.chimeAttendeeId == videoTileState.attendeeId }
        if (tile != null) {
            tile.videoTile = videoTileState
        } else {
            tiles.add(LiveSpeakerTile.create(videoTileState))
        }
        notifyDataSetChanged()
    }

    fun removeVideoTile(videoTileState: VideoTileState)
    {
        tiles.filter { it.getTileId() == videoTileState.tileId }.forEach { it.videoTile = null }
        tiles.removeAll { it.isEmpty() && !it.hasVideoTile }
        notifyDataSetChanged()
    }

    fun updateVideoTilePauseState(videoTileState: VideoTileState)
    {
        val index = visibleTiles.indexOfFirst { it.getTileId() == videoTileState.tileId }
        tiles.filter { it.getTileId() == videoTileState.tileId }.forEach { it.videoTile = videoTileState }
        if (index >= 0 && !broadcast.shouldHideCameraOffTiles) notifyItemChanged(index) else notifyDataSetChanged()
    }

    fun resetAllVideoTiles()
    {
        tiles.forEach { it.videoTile = null }
        tiles.removeAll { it.isEmpty() }
        notifyDataSetChanged()
    }

    fun updateMuteState(attendeeId: String, isMuted: Boolean)
    {
        visibleTiles.forEachIndexed { index, tile ->
            if (tile.chimeAttendeeId == attendeeId && tile.isMuted != isMuted) {
                tile.isMuted = isMuted
                notifyItemChanged(index)
            }
        }
    }

    fun setActiveSpeaker(attendeeId: String)
    {
        highlightVideoTileForAttendee(attendeeId)
    }

    fun highlightVideoTileForAttendee(attendeeId: String)
    {
        if (activeSpeakerAttendeeId == attendeeId) return
        activeSpeakerAttendeeId = attendeeId
        notifyDataSetChanged()
    }

    fun clearActiveSpeakerHighlight()
    {
        if (activeSpeakerAttendeeId == null) return
        activeSpeakerAttendeeId = null
        notifyDataSetChanged()
    }

    fun resetActiveSpeaker()
    {
        clearActiveSpeakerHighlight()
    }

    fun notifyVisibilitySettingChanged()
    {
        notifyDataSetChanged()
    }

    fun toggleOrientation(newOrientation: Int)
    {
        orientation = newOrientation
        notifyDataSetChanged()
    }

    fun togglePipMode(isInPictureInPictureMode: Boolean)
    {
        isPipMode = isInPictureInPictureMode
        notifyDataSetChanged()
    }

    fun toggleChatOverlayVisibility(isVisible: Boolean)
    {
        isChatOverlayVisible = isVisible
        notifyDataSetChanged()
    }
}
