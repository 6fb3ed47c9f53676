/*
 * Gathers the realtime event name strings the app matches against, as constants in a marker
 * annotation's companion. The strings must equal what the server or other clients send exactly, so
 * a value can't be changed without breaking matching, while a constant can be renamed freely.
 */
package com.syrino.android.app.realtime.constants

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention means the annotation is dropped at compile time and only serves as a
 * typedef-style marker for tools and readers.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PusherEventName {
    companion object {
        const val WILDCARD = ""
        const val NEW_POST = "new_post"
        const val NEW_MESSAGE = "new_message"
        const val NEW_SYSTEM_MESSAGE = "new_system_message"
        const val NEW_COURSEWORK_AVAILABLE = "new_coursework"
        const val UPDATED_REACTIONS = "updated_reactions"
        const val REMOVE_MESSAGE = "remove_message"
        const val UPDATED_MESSAGE = "updated_message"
        const val MESSAGE_REPLY = "message_reply"
        /**
         * The client- prefix is the Pusher rule for events sent by clients themselves, which only
         * private and presence channels accept.
         */
        const val USER_START_TYPING = "client-user_start_typing"
        const val USER_STOP_TYPING = "client-user_stop_typing"
        const val TOC_PROGRESS_RESET = "toc_progress_reset"
        /**
         * USER_UPDATED and SPACE_UPDATED share the same string, so they can only be told apart by
         * the channel the event arrives on; in a Kotlin when listing both, the first branch always
         * wins.
         */
        const val USER_UPDATED = "updated"
        const val SPACE_UPDATED = "updated"
        const val SPACE_DELETED = "deleted"
        const val SPACE_JOINED = "user_join"
        const val SPACE_LEFT = "user_leave"
        const val REMOVED_POST = "remove_post"
        const val UPDATED_POST = "update_post"
        const val SPACE_FEATURES_REORGANIZED = "reorder_navigation_tabs"
        const val SPACE_COLLECTION_CREATED = "create_collection"
        const val SPACE_COLLECTION_DELETED = "delete_collection"
        const val SPACE_COLLECTION_UPDATED = "update_collection"
        const val SPACE_MOVED = "update_space_collection"
        const val SPACE_COLLECTIONS_REORGANIZED = "reorder_spaces_collections"
        const val SPACE_COLLECTION_REORGANIZED = "reorder_spaces"
        const val TOGGLE_COURSEWORK_AVAILABLE = "toggle_coursework_available"
        const val ATTENDEE_JOINED = "attendee_joined"
        const val ATTENDEE_LEFT = "attendee_left"
        const val ATTENDEE_PROMOTED = "attendee_promoted"
        const val ATTENDEE_DEMOTED = "attendee_demoted"
        /**
         * The constant name and its wire value differ here, as with SPACE_MOVED and
         * NEW_COURSEWORK_AVAILABLE; the value is what is compared.
         */
        const val ATTENDEE_DECLINED = "attendee_rejected"
        const val LIVE_SPACE_STARTED = "live_space_broadcast_started"
        const val LIVE_SPACE_STOPPED = "live_space_broadcast_stopped"
        const val AUTOMATION_DIALOG_TRIGGERED = "modal_triggered"
        const val LIVE_SPACE_SETTINGS_UPDATED = "settings_updated"
        const val VIDEO_TRANSCODING_FINISHED = "video_transcoding_update"

        const val VOICE_NOTE_TRANSCRIBED = "voice_note_transcribed"
        const val VIDEO_THUMBNAIL_CAPTURED = "video_thumbnail_captured"
        const val COMMENT_VIDEO_TRANSCODING_FINISHED = "comment_video_transcoding_update"
        const val FEED_SEEN = "feed_seen"
        const val FEED_UPDATE = "feed_update"
        const val INVITE_REQUEST_UPDATED = "invite_request_updated"
        const val EVENTS_SEEN = "events_seen"

        const val PRIVATE_CHAT_NETWORK_UPDATE = "update_network_private_chat"
        const val PRIVATE_CHAT_MEMBER_UPDATE = "update_member_private_chat"
        const val PRIVATE_CHAT_INDIVIDUAL_CONTROL_UPDATE = "update_members_private_chat_control"

        /**
         * A bare generic value, matched only by channel context like the updated events.
         */
        const val INSTALLATION_CONFIRMED = "confirmed"
        const val CHECKLIST_ITEM_UPDATED = "welcome_checklist_item_updated"
        const val NEW_PERSISTENT_NOTIFICATION = "new_persistent_notification"
        const val UPDATE_PERSISTENT_NOTIFICATION = "update_persistent_notification"

        const val PAST_DUE_UPDATED = "past_due_subscriptions_updated"

        const val STREAK_UPDATED = "streak_updated"

        const val ENABLED_FEATURES_UPDATED = "enabled_features_updated"
        const val QUIZ_QUESTIONS_UPDATED = "quiz_questions_updated"

        const val UPDATE_CONVERSATION_UNREAD_COUNT = "update_conversation_unread_count"

        const val ACTIVITY_ON_POST = "activity_on_post"
    }
}
