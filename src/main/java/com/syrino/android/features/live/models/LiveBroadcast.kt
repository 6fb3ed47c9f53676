/*
 * Holds the state of one live broadcast as a data-binding observable: the live space and its
 * parent space, the user's role, meeting data from joining, speaker tiles, and camera and audio
 * settings. `create` looks up both spaces by id, sets a generic title and picks a camera.
 * `joinAsSpeaker` and `joinAsViewer` set the role and go through `joinAsAttendee` to the live
 * space. The meeting data it returns passes into `onMeetingDataLoaded`, which sets the title and
 * tile visibility and fills `speakerTiles` when empty before calling `onSuccess`. Setting camera,
 * mirror, voice focus, blur and hide-tiles fires property-change events keyed by
 * `LiveBroadcastEvent` ordinals, and the voice-focus and blur flags are also saved in shared
 * preferences.
 */
package com.syrino.android.features.live.models

import androidx.databinding.BaseObservable
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.features.live.constants.LiveBroadcastEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

@Suppress("detekt.TooManyFunctions")
class LiveBroadcast(role: LiveBroadcastRole = LiveBroadcastRole.EMPTY) : BaseObservable(), Serializable {
    companion object {
        const val RECORD_LIVESTREAM_DEFAULT_VALUE: Boolean = true
        const val NOTIFY_MEMBERS_DEFAULT_VALUE: Boolean = true
        const val VOICE_FOCUS_DEFAULT_VALUE: Boolean = true
        const val BACKGROUND_BLUR_DEFAULT_VALUE: Boolean = false
        const val HIDE_CAMERA_OFF_TILES_DEFAULT_VALUE: Boolean = false

        /**
         * Builds a broadcast for before joining: the title stays the generic live-space string
         * until `onMeetingDataLoaded` replaces it with the space name, and the camera is chosen
         * after both spaces are set.
         */
        fun create(liveSpaceId: Long, parentSpaceId: Long, role: LiveBroadcastRole): LiveBroadcast {
            return LiveBroadcast(role).apply {
                liveSpace = LiveSpace.get(liveSpaceId)
                parentSpace = OwnableSpace.get(parentSpaceId)
                title = MNString.fromStringRes(R.string.live_space)
                initializeCamera()
            }
        }

        fun empty(): LiveBroadcast {
            return LiveBroadcast()
        }

        /**
         * Overwrites fields on the given broadcast, so a second call replaces `chimeMeetingData`
         * and the title. `onSuccess` runs either at once, when tiles exist, or from the
         * `getSpeakers` callback. If `getSpeakers` fails, only `onError` runs, and
         * `chimeMeetingData` stays set.
         */
        fun onMeetingDataLoaded(
            broadcast: LiveBroadcast,
            handler: SubscriptionHandler,
            onError: MNConsumer<CommandError>,
            onSuccess: MNConsumer<ChimeMeetingData>,
            meetingData: ChimeMeetingData
        ) {
            //Does the broadcast have speakers ready to add? Otherwise, fetch them
            broadcast.apply {
                chimeMeetingData = meetingData
                title = MNString.fromString(broadcast.liveSpace.name)
                // Goes through the setter, so `HIDE_CAMERA_OFF_TILES_CHANGED` fires only when the
                // space's value differs from the current one.
                shouldHideCameraOffTiles = broadcast.liveSpace.hideCameraOffTiles

                if (speakerTiles.isEmpty()) {
                    liveSpace.getSpeakers(
                        handler,
                        MNConsumer<List<LiveAttendeeData>> { speakers ->
                            addSpeakerTiles(broadcast, onSuccess, meetingData, speakers)
                        },
                        onError
                    )
                } else {
                    onSuccess.accept(meetingData)
                }
            }
        }

        fun addSpeakerTiles(
            broadcast: LiveBroadcast,
            onSuccess: MNConsumer<ChimeMeetingData>,
            meetingData: ChimeMeetingData,
            speakers: List<LiveAttendeeData>
        ) {
            // Appends one tile per speaker in list order and keeps existing tiles, so passing the
            // same speakers twice yields two tiles for each.
            broadcast.speakerTiles.addAll(speakers.map(LiveSpeakerTile.Companion::create))
            onSuccess.accept(meetingData)
        }
    }

    /**
     * Every role check reads this property, not the constructor argument; `joinAsSpeaker` and
     * `joinAsViewer` overwrite it.
     */
    var role: LiveBroadcastRole = role

    var chimeMeetingData: ChimeMeetingData? = null
    var shouldRecord: Boolean = RECORD_LIVESTREAM_DEFAULT_VALUE
    var shouldNotifyMembers: Boolean = NOTIFY_MEMBERS_DEFAULT_VALUE
    val speakerTiles = mutableListOf<LiveSpeakerTile>()
    /**
     * -1 means no waiting-room id; `leaveWaitingRoom` checks for it, and `attendeeId` falls back
     * to this value.
     */
    var waitingRoomAttendeeId: Long = -1
    /**
     * Evaluated for each new instance when it is constructed.
     */
    var parentSpace: OwnableSpace = Network.current()
    var liveSpace: LiveSpace = LiveSpace.EMPTY
    var title: MNString = MNString.EMPTY
    var eventPostId: Long = -1
    var eventInstanceAt: String = ""
    var eventTitle: String = ""

    var availableCameras: List<MediaDevice> = listOf()

    var selectedCamera: MediaDevice? = null
        get() = field

        set(value) {
            // Has no equality guard, so `CAMERA_CHANGED` fires even when the same device is set
            // again. Mirroring follows the device: front camera mirrors; any other type, or null,
            // does not. Mirroring is updated before `CAMERA_CHANGED`, so camera observers already
            // see the new mirror state.
            field = value
            isCameraMirrored = value?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            notifyPropertyChanged(LiveBroadcastEvent.CAMERA_CHANGED.ordinal)
        }

    var isCameraMirrored: Boolean = false
        get() = field

        set(value) {
            // Returning early on an unchanged value suppresses duplicate events; the setters below
            // follow the same pattern.
            if (field == value) return
            field = value
            notifyPropertyChanged(LiveBroadcastEvent.MIRROR_CHANGED.ordinal)
        }

    /**
     * Read from shared preferences when each instance is built, so a choice made in one broadcast
     * carries into the next; the setter writes back only on change.
     */
    var isVoiceFocusEnabled: Boolean = SharedPrefUtil.getBoolean(
        SharedPrefsConfig.liveVoiceFocusEnabledKey,
        VOICE_FOCUS_DEFAULT_VALUE
    )
        get() = field

        set(value) {
            if (field == value) return
            field = value
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, field)
            notifyPropertyChanged(LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal)
        }

    var isBackgroundBlurEnabled: Boolean = SharedPrefUtil.getBoolean(
        SharedPrefsConfig.liveBackgroundBlurEnabledKey,
        BACKGROUND_BLUR_DEFAULT_VALUE
    )
        get() = field

        set(value) {
            if (field == value) return
            field = value
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, field)
            notifyPropertyChanged(LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal)
        }

    /**
     * Not persisted; `onMeetingDataLoaded` copies it from the live space.
     */
    var shouldHideCameraOffTiles: Boolean = HIDE_CAMERA_OFF_TILES_DEFAULT_VALUE
        get() = field

        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(LiveBroadcastEvent.HIDE_CAMERA_OFF_TILES_CHANGED.ordinal)
        }

    /**
     * Declines by demoting the current user, using an avatar with this broadcast's `attendeeId`
     * and role. Before meeting data exists, that id is the waiting-room id.
     */
    fun declineInvite(
        handler: SubscriptionHandler,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) = demoteAttendee(
        handler = handler,
        attendee = LiveAttendeeAvatar().apply {
            person = User.current().toPersonThin()
            id = this@LiveBroadcast.attendeeId
            role = this@LiveBroadcast.role
        },
        onSuccess = onSuccess,
        onError = onError
    )

    /**
     * Resets only the live space, title and camera; role, meeting data, speaker tiles,
     * waiting-room id and `parentSpace` keep their values. With `liveSpace` back to `EMPTY`,
     * `isCreator` becomes true whenever `parentSpace` is valid.
     */
    fun clearBroadcastData() {
        liveSpace = LiveSpace.EMPTY
        title = MNString.fromStringRes(R.string.live_space)
        initializeCamera()
    }

    fun demoteAttendee(
        handler: SubscriptionHandler,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        liveSpace.demoteLiveAttendee(handler, attendee, onSuccess, onError)
    }

    /**
     * Uses the meeting's attendee id when it is zero or more, else the waiting-room id. Example:
     * meeting id -1 and waiting-room id 42 gives 42; no meeting data and no waiting room gives -1.
     */
    val attendeeId: Long get() {
        return chimeMeetingData?.attendeeId?.takeIf { it > -1 }
            ?: waitingRoomAttendeeId
    }

    val hasContentTile: Boolean
        get() = speakerTiles.any { it.isContent() }

    val hasLocalTile: Boolean
        get() = speakerTiles.any { it.isLocalTile() }

    val hasRemainingInvites: Boolean
        get() = liveSpace.remainingInvitesCount > 0

    // Members beyond the invites already used
    val hasViewers: Boolean
        get() = liveSpace.memberCount - (9 - liveSpace.remainingInvitesCount) > 0

    fun initializeCamera() {
        availableCameras = AppUtil.getCameraDevices()
        selectedCamera = availableCameras.frontOrAny()
        // With no cameras the selection is null, and mirroring ends false because a null type is
        // never `VIDEO_FRONT_CAMERA`.
        isCameraMirrored = selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
    }

    fun inviteAttendees(
        handler: SubscriptionHandler,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        liveSpace.inviteLiveAttendees(
            handler = handler,
            attendees = attendees,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * True in two cases. Either no live space is loaded (checked by identity against the shared
     * `EMPTY` instance) and `parentSpace` is valid, or the current user created the loaded space
     * and holds the `SPEAKER` role. A creator who joined as viewer gets false.
     */
    fun isCreator(): Boolean {
        return ((parentSpace.isValid && liveSpace === LiveSpace.EMPTY)
                || (liveSpace.creatorId == User.current().id && isSpeaker()))
    }

    fun isSingleSpeaker(): Boolean {
        return speakerTiles.size == 1
    }

    fun isSpeaker(): Boolean {
        return role == LiveBroadcastRole.SPEAKER
    }

    fun isViewer(): Boolean {
        return role == LiveBroadcastRole.VIEWER
    }

    fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        // The role argument goes only to the live space call; `this.role` is not touched here.
        // Success passes through `onMeetingDataLoaded`, so the caller's `onSuccess` runs only
        // after speaker tiles are found or requested.
        liveSpace.joinAsAttendee(
            handler,
            role,
            MNConsumer<ChimeMeetingData> { meetingData ->
                onMeetingDataLoaded(this, handler, onError, onSuccess, meetingData)
            },
            onError
        )
    }

    fun joinAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        // Set before the request and not reverted if joining fails.
        role = LiveBroadcastRole.SPEAKER
        joinAsAttendee(
            handler = handler,
            role = role,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun joinAsViewer(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        role = LiveBroadcastRole.VIEWER
        joinAsAttendee(
            handler = handler,
            role = role,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun leaveAsSpeaker(
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        // A creator ends the space through `end`; any other speaker leaves on its own with
        // `attendeeId`.
        if (isCreator()) {
            liveSpace.end(onSuccess, onError)
        } else {
            liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
        }
    }

    fun leaveAsViewer(
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
    }

    fun leaveWaitingRoom(
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        // When no waiting-room id was assigned, nothing is sent and neither callback runs.
        if (waitingRoomAttendeeId > -1) {
            liveSpace.leaveAsAttendee(waitingRoomAttendeeId, onSuccess, onError)
        }
    }

    fun toggleMirror(value: Boolean) {
        // Goes through the setter, so an unchanged value sends no `MIRROR_CHANGED`; the selected
        // camera is not touched.
        isCameraMirrored = value
    }
}
