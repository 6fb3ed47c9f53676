/*
 * Lists feature flags, each tied to a string key that pairs a feature name with a stage suffix
 * after the colon. Every entry has the same false fallback. The companion keeps a private mutable
 * map of overrides keyed by string and exposes it only as a read-only Map.
 */
package com.syrino.android.app.models.spaces

enum class TransitionalFeatureFlag(val fieldName: String) {
    NATIVE_VIDEOS_IN_COMMENTS("native_video_in_post_comments:alpha"),
    SUBSCRIPTION_INTERVALS("subscription_intervals:build"),
    DELPHI_INTEGRATION("delphi_integration:general"),
    AUDIO_MESSAGES("audio_messages:general"),
    AUDIO_MESSAGES_PLAYBACK_SPEED("audio_messages_playback_speed:general"),
    VOICE_NOTE_TRANSCRIPTION("voice_note_transcription:general"),
    DELETE_CHAT_MESSAGES("delete_chat_messages:general"),
    CHAT_REPORTING("chat_reporting:build"),
    COMMENT_REPORTING("comment_reporting:build"),
    ROLE_INDICATORS("role_indicators:general"),
    NEW_MOBILE_COMMENTS("new_mobile_comments:general"),
    ANDROID_COMPOSE_FEED("android_compose_feed:general"),
    ANDROID_GRAPHQL_FEED("android_graphql_feed:build"),
    LIVESTREAM_HIDE_CAMERA_OFF_TILES("livestream_hide_camera_off_tiles:build"),
    LIVESTREAM_SESSION_OBSERVABILITY("livestream_session_observability:general"),
    GROUP_CHAT_ADD_REMOVE("group_chat_add_remove:alpha"),
    LIVESTREAM_ROLE_POLLING("livestream_role_polling:general");

    /**
     * This is not a constructor parameter, so it is false for every entry.
     */
    val fallbackValue: Boolean = false

    companion object {
        private val overrides = mutableMapOf<String, Boolean>()

        /**
         * Returns the same map object typed as read-only rather than a copy, so later changes to
         * overrides show through.
         */
        val debugOverrides: Map<String, Boolean>
            get() = overrides
    }
}
