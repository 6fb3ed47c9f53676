/*
 * Maps each feature to the key its network uses for it and asks the current network whether the
 * feature is on. isEnabled reads Network.current() at call time, so the answer follows whichever
 * network is current then. Other code here checks Network.hasCurrent() before calling
 * Network.current().
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network

/**
 * Features a network turns on or off. fieldName is the key in the network's enabled-features map;
 * a key the server leaves out reads as fallbackValue.
 */
enum class FeatureFlag(val fieldName: String) {
    /**
     * Each fieldName is the entry name in lower case, but the key is stored separately. A constant
     * can be renamed without changing the key it reads, as long as the string stays.
     */
    ABOUT_ME_ASSISTANT("about_me_assistant"),
    ALLOW_RESET_TOC_PROGRESS("allow_reset_toc_progress"),
    AMBASSADOR("ambassador"),
    ARTICLES("articles"),
    AUTOJOIN_SPACE("autojoin_space"),
    CHAT("chat"),
    CHAT_VOICE_NOTES("chat_voice_notes"),
    CONTENT_PREVIEW("content_preview"),
    CONVERSATION_MUTING("conversation_muting"),
    CONVERSATION_STARTER("conversation_starter"),
    CUSTOM_LANDING_LOCATIONS("custom_landing_locations"),
    DATADOG_RUM("datadog_rum"),
    EVENTS("events"),
    FEED("feed"),
    GAMIFICATION_POINTS("gamification_points"),
    GAMIFICATION_STREAKS("gamification_streaks"),
    GIF_PICKER("gif_picker"),
    GREEN_ROOM("green_room"),
    GROUP_CHAT("group_chat"),
    HASHTAB_MOBILE("hashtab_mobile"),
    HASHTAG_SUGGESTIONS("hashtag_suggestions"),
    INDIVIDUAL_PRIVATE_CHAT_CONTROL("individual_private_chat_control"),
    LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS("lanritor_direct_messaging_for_members"),
    LEADERBOARDS("leaderboards"),
    LIVESTREAM_CLIENT_LOGGING("livestream_client_logging"),
    LOCATION("location"),
    MAKE_IT_BETTER("make_it_better"),
    MEMBER_ARTICLE_CREATION("member_article_creation"),
    MEMBER_BADGES("member_badges"),
    MEMBER_CHAT_VOICE_NOTES("member_chat_voice_notes"),
    MEMBER_CUSTOM_SUPPORT("member_custom_support"),
    MEMBER_EVENT_CREATION("member_event_creation"),
    MEMBER_INVITES("member_invites"),
    MEMBER_LIST_EXPLORE_TAB_FIRST("member_list_explore_tab_first"),
    MEMBER_NATIVE_VIDEO_CREATION("member_native_video_creation"),
    MEMBER_POLL_CREATION("member_poll_creation"),
    MEMBER_POST_CREATION("member_post_creation"),
    MEMBER_PROFILE_SIMILARITIES("member_profile_similarities"),
    MODERATOR_LIVE_STREAM_CREATION("moderator_live_stream_creation"),
    MODERATOR_NATIVE_VIDEO_CREATION("moderator_native_video_creation"),
    POLLS("polls"),
    POSTS("posts"),
    POST_NATIVE_VIDEO("post_native_video"),
    PRIVATE_CHAT("private_chat"),
    PUBLIC_ANSWERS_MULTIPLE_CHOICE("public_answers_multiple_choice"),
    REQUIRE_EMAIL_VERIFICATION_FOR_SIGNUP("require_email_verification_for_signup"),
    REQUIRE_MEMBER_BILLING_ADDRESS("require_member_billing_address"),
    SEARCH_SORT_BY_DATE_CREATED("search_sort_by_date_created"),
    SPACE_HOST_LIVE_STREAM_CREATION("space_host_live_stream_creation"),
    SPACE_MODERATOR_LIVE_STREAM_CREATION("space_moderator_live_stream_creation"),
    SYSTEM_COLLECTION("system_collection"),
    TAX_ENABLED("tax_enabled"),
    TAX_INCLUSIVE("tax_inclusive"),
    /**
     * Entries are in alphabetical order. Inserting one anywhere but the end shifts the ordinal of
     * every entry after it.
     */
    WELCOME_CHECKLIST("welcome_checklist");

    /**
     * This is false for every entry. It has one initializer and no constructor parameter, so no
     * single flag can choose its own fallback unless this line changes.
     */
    val fallbackValue: Boolean = false

    /**
     * Whether the current network has this feature turned on.
     */
    fun isEnabled(): Boolean = Network.current().isFeatureFlagEnabled(this)
}
