package com.syrino.android.data.models.shared

import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/**
 * What an avatar view shows for one person: the image (a URL, else a drawable), an optional mini
 * avatar, the activity indicator, and which live updates (presence, blocked state) it follows.
 */
open class Avatar : Serializable, ParticipantItem
{
    /** Which live updates an avatar view follows. */
    enum class UpdateTrackingMode
    {
        NONE,
        PRESENCE,
        PRESENCE_ONLY,
        BLOCKED_ONLY,
        ALL_STATUS,
        ALL;

        /** Whether an avatar in this mode follows online presence through Presence callbacks. */
        val showPresenceIndicator: Boolean
            get() = this == PRESENCE || this == PRESENCE_ONLY || this == ALL
    }

    var id: Long = -1L
    var person: PersonThinData = PersonThinData()
        set(value)
        {
            field = value
            avatarUrl = value.avatarUrl
        }
    var avatarUrl: String = ""
    var avatarResId: Int = -1
    var miniAvatarUrl: String = ""
    var updateTrackingMode: UpdateTrackingMode = UpdateTrackingMode.ALL_STATUS
    var showCloseIcon: Boolean = false

    var activityIndicatorCount: Int = 0
        private set
    var showActivityIndicator: Boolean = false
        private set

    /** The person whose live events this avatar follows. */
    val targetId: Long get() = person.id
    val fullName: String get() = person.fullName
    val hasMiniAvatarUrl: Boolean get() = miniAvatarUrl.isNotBlank()

    open fun isHost(): Boolean = false

    fun setActivityIndicatorCount(count: Int)
    {
        activityIndicatorCount = count
        showActivityIndicator = count > 0
    }

    fun resetIndicatorCount()
    {
        activityIndicatorCount = 0
        showActivityIndicator = false
    }

    fun setShowActivityIndicator(show: Boolean)
    {
        showActivityIndicator = show
    }

    fun clearMiniAvatar()
    {
        miniAvatarUrl = ""
    }

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun createForPerson(
            person: PersonThinData,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.ALL_STATUS,
            showCloseIcon: Boolean = false
        ): Avatar = Avatar().apply {
            this.person = person
            this.id = person.id
            this.updateTrackingMode = trackingMode
            this.showCloseIcon = showCloseIcon
        }
    }
}
