package com.syrino.android.models.configs

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/**
 * Names of the SharedPreferences keys. Device-wide settings have fixed names; keys that belong to
 * the member in a network carry the network and user ids.
 */
class SharedPrefsConfig
{
    companion object
    {
        val videoCaptionsEnabledKey = "pref_video_captions_enabled"

        val liveCameraPreviewEnabledKey = "pref_live_camera_preview_enabled"
        val liveMicrophonePreviewEnabledKey = "pref_live_microphone_preview_enabled"
        val liveCameraDirectionKey = "pref_live_camera_direction"
        val liveFrontCameraMirroringEnabledKey = "pref_live_front_camera_mirroring_enabled"
        val liveBackCameraMirroringEnabledKey = "pref_live_back_camera_mirroring_enabled"
        val liveVoiceFocusEnabledKey = "pref_live_voice_focus_enabled"
        val liveBackgroundBlurEnabledKey = "pref_live_background_blur_enabled"
        val liveRecordLivestreamEnabledKey = "pref_live_record_livestream_enabled"
        val liveNotifyMembersEnabledKey = "pref_live_notify_members_enabled"
        val liveHideCameraOffTilesKey = "pref_live_hide_camera_off_tiles"

        private fun memberScoped(name: String, networkId: Long = Network.current().id): String =
            "pref_${name}_${networkId}_${User.current().id}"

        /** Questions and other posts keep separate drafts. */
        @JvmStatic
        fun getDraftPostKey(isQuestion: Boolean): String = memberScoped(if (isQuestion) "draft_question" else "draft_post")

        @JvmStatic
        @JvmOverloads
        fun getLastPastDueReminderTimestampKey(networkId: Long = Network.current().id): String =
            memberScoped("last_past_due_reminder_timestamp", networkId)

        /** Whether the member was already asked to update the app. */
        @JvmStatic
        fun hasPromptedUpdateKey(): String = "pref_has_prompted_update"

        @JvmStatic
        fun getShouldShowCurrentDayStreakAnimationKey(): String = memberScoped("current_day_streak_animation")

        @JvmStatic
        fun getShouldShowWelcomeChecklistDetailKey(): String = memberScoped("welcome_checklist_detail")
    }
}
