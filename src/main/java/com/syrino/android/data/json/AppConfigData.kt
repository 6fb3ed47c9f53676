/*
 * Holds the app-wide settings the client reads from JSON. Gson maps each @SerializedName key onto
 * a property, and that property's initializer supplies the fallback value. The class has a
 * no-argument constructor, so every initializer runs first and Gson then overwrites only the keys
 * present in the payload. Any setting the server omits keeps its companion DEFAULT_ value, an
 * empty string or an empty collection. isEmpty decides whether a parsed instance counts as empty
 * by looking only at androidPackageName.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * Overrides only isEmpty from JsonData; every other member is a plain field. Gson parses each
 * field by the Kotlin type inferred from its initializer, so changing a default's type (say Int to
 * Long or Float) also changes what the JSON value must parse as.
 */
class AppConfigData : JsonData() {
    @SerializedName("enable_bug_reporter")
    var enableBugReporter = false

    @SerializedName("enable_mobile_network_switcher_indicators")
    var enableMobileNetworkSwitcherIndicators = false

    @JvmField
    @SerializedName("event_live_advance_seconds")
    var eventLiveAdvanceSeconds = DEFAULT_EVENT_LIVE_ADVANCE

    @SerializedName("force_upgrade")
    var forceUpgrade = false

    @SerializedName("use_strict_privacy")
    var useStrictPrivacy = false

    @SerializedName("android_package_name")
    var androidPackageName = ""

    /**
     * Defaults to 0 rather than to a companion constant, so a payload without this key leaves it
     * at zero.
     */
    @SerializedName("video_progress_frequency_seconds")
    var videoProgressFrequency = 0

    /**
     * Nested objects are built by their own no-argument constructors here, so the field is a
     * non-null default object even when the key is absent. When the key is present, Gson assigns a
     * newly parsed object.
     */
    @SerializedName("installation")
    var installation = InstallationData()

    @SerializedName("default_pusher_config")
    var defaultPusherConfig = PusherConfigData()

    @SerializedName("post_detail_css")
    var postDetailCss = ""

    @SerializedName("post_detail_css_override")
    var postDetailCssOverride = ""

    /**
     * Counted in minutes: the default 24 * 60 is 1440 minutes, one day.
     */
    @SerializedName("feed_stale_interval_minutes")
    var feedStaleIntervalMinutes = DEFAULT_STALE_FEED_INTERVAL

    @SerializedName("data_refresh_minutes")
    var dataRefreshMinutes = DEFAULT_DATA_REFRESH_MINUTES

    @SerializedName("new_activity_throttle_seconds")
    var newActivityThrottleSeconds = DEFAULT_THROTTLE_NEW_ACTIVITY

    /**
     * Counted in seconds: the default 2 * 60 * 60 is 7200 seconds, two hours.
     */
    @SerializedName("past_due_reminder_seconds")
    var pastDueReminderSeconds = DEFAULT_PAST_DUE_REMINDER

    /**
     * The constant is an Int (25 * 1024 * 1024 = 26,214,400 bytes), widened with toLong so the
     * field is a Long and accepts server values above Int.MAX_VALUE.
     */
    @SerializedName("max_file_upload_size")
    var maximumFileSize = DEFAULT_FILE_MAX_SIZE.toLong()

    /**
     * Parsed from its own key and never derived from maximumFileSize, so the byte limit and this
     * label change independently.
     */
    @SerializedName("max_file_upload_human_size")
    var maximumFileSizeHuman = DEFAULT_FILE_MAX_SIZE_HUMAN

    /**
     * Already a Long because the default, 2048 * 1024 * 1024 = 2,147,483,648 bytes, is one more
     * than Int.MAX_VALUE and is computed with Long operands.
     */
    @SerializedName("max_video_upload_size")
    var maximumVideoSize = DEFAULT_VIDEO_FILE_MAX_SIZE

    @SerializedName("max_video_upload_human_size")
    var maximumVideoSizeHuman = DEFAULT_VIDEO_FILE_MAX_SIZE_HUMAN

    @SerializedName("link_toast_timeout_seconds")
    var linkToastTimeoutSeconds = DEFAULT_LINK_TOAST_TIMEOUT

    /**
     * Stored as a Float fraction (0.95 by default), unlike videoCompletionTriggerPercentage below,
     * which is an Int in whole percent (90 by default).
     */
    @SerializedName("video_processing_progress_cap")
    var videoProcessingProgressCap = DEFAULT_VIDEO_PROCESSING_PROGRESS_CAP

    @SerializedName("video_completion_trigger_percentage")
    var videoCompletionTriggerPercentage = DEFAULT_VIDEO_COMPLETION_TRIGGER_PERCENTAGE

    @SerializedName("last_seen_feed_ids_cap")
    var lastSeenFeedIdsCap = DEFAULT_LAST_SEEN_FEED_IDS_CAP

    @SerializedName("live_event_check_throttle_seconds")
    var liveEventCheckThrottleSeconds = DEFAULT_LIVE_EVENT_CHECK_THROTTLE

    /**
     * This property and the next two are declared val, so Kotlin code cannot reassign them after
     * construction; both event-indicator values are in minutes (30 and 40 by default).
     */
    @SerializedName("activity_indicators_event_fetch_threshold")
    val eventIndicatorFetchThrottleMinutes = DEFAULT_INDICATOR_EVENT_FETCH_THROTTLE_MINUTES

    @SerializedName("activity_indicators_upcoming_events_time_to_live")
    val eventIndicatorFetchTimeToLiveMinutes = DEFAULT_INDICATOR_EVENT_FETCH_TIME_TO_LIVE_MINUTES

    @SerializedName("minimum_days_before_stale_app_update_prompt")
    val minimumDaysBeforeStaleAppUpdatePrompt = DEFAULT_MINIMUM_DAYS_BEFORE_STALE_APP_UPDATE_PROMPT

    /**
     * Filled from the max_post_title_length_flex_space key despite the property name, with 190 as
     * the default.
     */
    @SerializedName("max_post_title_length_flex_space")
    var maximumQuestionPostLength = DEFAULT_MAX_QUESTION_POST_LENGTH

    @SerializedName("max_post_text_length")
    var maximumPostTextLength = DEFAULT_MAX_POST_TEXT_LENGTH

    @SerializedName("max_choice_text_length")
    var maximumChoiceTextLength = DEFAULT_MAX_CHOICE_TEXT_LENGTH

    @SerializedName("min_password_length")
    var minimumPasswordLength = DEFAULT_MIN_PASSWORD_LENGTH

    @SerializedName("comment_page_size")
    var commentPageSize = DEFAULT_COMMENT_PAGE_SIZE

    @SerializedName("comment_reply_page_size")
    var replyPageSize = DEFAULT_REPLY_PAGE_SIZE

    @SerializedName("mobile_network_switcher_indicators_page_size")
    var mobileNetworkSwitcherIndicatorsPageSize = DEFAULT_MOBILE_NETWORK_SWITCHER_INDICATORS_PAGE_SIZE

    /**
     * Gap in seconds, 2 * 60 = 120 by default, kept apart from chatSeparatorSeconds, whose default
     * is 24 * 60 * 60 = 86,400 seconds.
     */
    @SerializedName("message_set_gap_seconds")
    var chatSetGapSeconds = DEFAULT_CHAT_GAP_SECONDS

    @SerializedName("message_date_separator_gap_seconds")
    var chatSeparatorSeconds = DEFAULT_CHAT_SEPARATOR_SECONDS

    @SerializedName("message_page_size")
    var chatPageSize = DEFAULT_CHAT_PAGE_SIZE

    @SerializedName("conversation_page_size")
    var conversationPageSize = DEFAULT_CONVERSATION_PAGE_SIZE

    @SerializedName("max_message_length")
    var maxMessageLength = DEFAULT_MAX_MESSAGE_LENGTH

    @SerializedName("max_group_conversation_members")
    var maxGroupConversationMembers = DEFAULT_MAX_GROUP_CONVERSATION_MEMBERS

    @SerializedName("gif_page_size")
    var gifPageSize = DEFAULT_GIF_PAGE_SIZE

    @SerializedName("gif_provider_name")
    var gifProviderName = ""

    /**
     * Holds the pattern as a string; any compiling happens elsewhere, so a server-sent pattern is
     * only parsed as a regex where it is used.
     */
    @SerializedName("valid_hashtag_regex")
    var hashtagRegex = DEFAULT_HASHTAG_REGEX

    @SerializedName("highlighted_hashtag_page_size")
    var highlightedHashtagPageSize = DEFAULT_HIGHLIGHTED_HASHTAG_PAGE_SIZE

    @SerializedName("member_custom_fields_page_size")
    var customFieldsPageSize = DEFAULT_CUSTOM_FIELDS_PAGE_SIZE

    @SerializedName("member_custom_field_segments_per_group_size")
    var customFieldSegmentsPerGroupSize = DEFAULT_CUSTOM_FIELD_SEGMENTS_PER_GROUP_SIZE

    @SerializedName("maximum_segment_title_length")
    var maxSegmentTitleLength = DEFAULT_MAX_SEGMENT_TITLE_LENGTH

    /**
     * Starts as a fresh empty list per instance. When the key is present, Gson builds a new list
     * and assigns it rather than adding to this one.
     */
    @SerializedName("networks")
    var networkDataList = mutableListOf<NetworkData>()

    @SerializedName("max_networks")
    var maximumNetworks = DEFAULT_MAX_NETWORKS

    /**
     * Lower and upper bounds on width over height: 0.75 and 7 / 3, about 2.333, by default.
     */
    @SerializedName("min_main_image_aspect_ratio")
    var minimumImageCroppingAspectRatio = 0.75f

    @SerializedName("max_main_image_aspect_ratio")
    var maximumImageCroppingAspectRatio = 7.0f / 3.0f

    @SerializedName("max_personal_links")
    var maxPersonalLinks = DEFAULT_MAX_PERSONAL_LINKS

    /**
     * The default is the companion's array instance itself, shared by every instance that keeps
     * it; a payload with this key replaces the reference with a newly parsed array.
     */
    @SerializedName("supported_image_types")
    var supportedImageTypes = DEFAULT_SUPPORTED_IMAGE_TYPES

    @SerializedName("supported_video_types")
    var supportedVideoTypes = DEFAULT_SUPPORTED_VIDEO_TYPES

    @SerializedName("pending_invite_request_network_ids")
    var pendingInviteRequestNetworkIds = mutableListOf<Long>()

    @SerializedName("search_page_size")
    var searchPageSize = DEFAULT_SEARCH_PAGE_SIZE

    @SerializedName("analytics_key")
    var analyticsKey = ""

    @SerializedName("zoom_sdk_key")
    var zoomSdkKey = ""

    @SerializedName("zoom_sdk_secret")
    var zoomSdkSecret = ""

    @SerializedName("youtube_api_key")
    var youtubeApiKey = ""

    @SerializedName("datadog_app_id")
    var dataDogAppID = ""

    @SerializedName("datadog_client_token")
    var dataDogClientToken = ""

    @SerializedName("stripe_public_key")
    var stripePublicKey = ""

    @SerializedName("intercom_app_id")
    var intercomAppId = ""

    @SerializedName("intercom_api_key")
    var intercomApiKey = ""

    @SerializedName("app_download_link")
    var appDownloadLink = ""

    @SerializedName("privacy_policy_link")
    var privacyPolicyLink = ""

    @SerializedName("terms_of_use_link")
    var termsOfUseLink = ""

    @SerializedName("report_problem_link")
    var reportProblemLink = ""

    @SerializedName("help_page_link")
    var helpPageLink = ""

    @SerializedName("native_video_faq_link")
    var nativeVideoFaqLink = ""

    @SerializedName("mfa_faq_link")
    var mfaFaqLink = ""

    @SerializedName("subscription_help_page_link")
    var subscriptionHelpPageLink = ""

    @SerializedName("subscription_apple_manage_link")
    var subscriptionAppleManageLink = ""

    @SerializedName("linkedin_callback_link")
    var linkedInCallbackLink = ""

    @SerializedName("external_policy_url")
    var externalPolicyUrl = ""

    @SerializedName("external_policy_name")
    var externalPolicyName = ""

    @SerializedName("maintenance_message_url")
    var maintenanceMessageUrl = ""

    @JvmField
    @SerializedName("universal_event_link")
    var universalEventLink = ""

    @SerializedName("create_network_link")
    var createNetworkLink = ""

    @SerializedName("boot_message")
    var bootMessage = ""

    @JvmField
    @SerializedName("event_live_waiting_room_duration_seconds")
    var eventLiveWaitingRoomDurationSeconds = DEFAULT_EVENT_LIVE_WAITING_ROOM_DURATION_SECONDS

    @JvmField
    @SerializedName("waiting_room_polling_interval_seconds")
    var waitingRoomPollingIntervalSeconds = DEFAULT_WAITING_ROOM_POLLING_INTERVAL_SECONDS

    @JvmField
    @SerializedName("waiting_room_polling_jitter_percent")
    var waitingRoomPollingJitterPercent = DEFAULT_WAITING_ROOM_POLLING_JITTER_PERCENT

    @JvmField
    @SerializedName("livestream_role_polling_interval_seconds")
    var livestreamRolePollingIntervalSeconds = DEFAULT_LIVESTREAM_ROLE_POLLING_INTERVAL_SECONDS

    @JvmField
    @SerializedName("livestream_role_polling_jitter_percent")
    var livestreamRolePollingJitterPercent = DEFAULT_LIVESTREAM_ROLE_POLLING_JITTER_PERCENT

    /**
     * Values are typed String? so a JSON null under a key is stored as a null entry instead of
     * being dropped; this map and the names map below start empty per instance.
     */
    @JvmField
    @SerializedName("external_event_type_icons")
    var externalEventTypeIcons = HashMap<String, String?>()

    @JvmField
    @SerializedName("external_event_type_names")
    var externalEventTypeNames = HashMap<String, String?>()

    @JvmField
    @SerializedName("max_announcement_length")
    var maximumAnnouncementLength = DEFAULT_MAX_ANNOUNCEMENT_LENGTH

    @JvmField
    @SerializedName("android_sync_calendar_link_template")
    var syncCalendarLinkTemplate = ""

    @SerializedName("impression")
    var impressionData: ImpressionData = ImpressionData()

    @SerializedName("jira_reporter_email")
    var jiraAuthEmail = ""

    @SerializedName("jira_reporter_key")
    var jiraAuthKey = ""

    @SerializedName("live_broadcast_countdown_internal_seconds")
    var countdownInternalSeconds = DEFAULT_LIVE_BROADCAST_COUNTDOWN_INTERNAL_SECONDS

    @SerializedName("max_live_space_title_length")
    var maximumLiveTitleLength = DEFAULT_MAX_LIVE_SPACE_TITLE_LENGTH

    @SerializedName("max_images_quick_post")
    var maximumImagesQuickPost = DEFAULT_MAX_IMAGES_QUICK_POST

    /**
     * Counts as empty when the package name is empty or whitespace only. This includes a freshly
     * constructed instance and any payload that omits android_package_name, since the default is
     * "".
     */
    override fun isEmpty(): Boolean = androidPackageName.isBlank()

    companion object {
        // Compile-time defaults; each unit follows the property it seeds (minutes, seconds, bytes,
        // counts or lengths).
        const val DEFAULT_DATA_REFRESH_MINUTES = 60
        const val DEFAULT_MAX_NETWORKS = 20
        const val DEFAULT_THROTTLE_NEW_ACTIVITY = 60
        // 2 * 60 * 60 evaluates to 7200 seconds.
        const val DEFAULT_PAST_DUE_REMINDER = 2 * 60 * 60
        const val DEFAULT_STALE_FEED_INTERVAL = 24 * 60

        // Plain val arrays, not const, because Kotlin allows const only for primitives and String.
        val DEFAULT_SUPPORTED_IMAGE_TYPES = arrayOf("image/jpg", "image/jpeg", "image/pjpeg", "image/png", "image/webp", "image/gif", "image/heic")

        val DEFAULT_SUPPORTED_VIDEO_TYPES = arrayOf("video/mp4", "video/webm", "video/ogg", "application/ogg", "video/avi", "video/mpeg", "video/3gpp", 
                                 "video/x-ms-asf", "video/x-ms-wmv", "video/quicktime", "video/x-quicktime",
                                 "image/mov", "video/mp2t", "video/x-flv", "video/x-matroska", "application/mxf")
        const val DEFAULT_LINK_TOAST_TIMEOUT = 7
        const val DEFAULT_MAX_IMAGES_QUICK_POST = 10
        // Int arithmetic: 25 * 1024 * 1024 = 26,214,400 fits comfortably below Int.MAX_VALUE.
        const val DEFAULT_FILE_MAX_SIZE = 25 * 1024 * 1024
        const val DEFAULT_FILE_MAX_SIZE_HUMAN = "25MB"
        // The L suffixes keep the product in Long; with Int operands 2048 * 1024 * 1024 would
        // overflow to Int.MIN_VALUE.
        const val DEFAULT_VIDEO_FILE_MAX_SIZE = 2048L * 1024L * 1024L
        const val DEFAULT_VIDEO_FILE_MAX_SIZE_HUMAN = "2GB"

        const val DEFAULT_VIDEO_PROCESSING_PROGRESS_CAP = 0.95f
        const val DEFAULT_VIDEO_COMPLETION_TRIGGER_PERCENTAGE = 90
        const val DEFAULT_LAST_SEEN_FEED_IDS_CAP = 2
        const val DEFAULT_LIVE_EVENT_CHECK_THROTTLE = 30
        const val DEFAULT_INDICATOR_EVENT_FETCH_THROTTLE_MINUTES = 30
        const val DEFAULT_INDICATOR_EVENT_FETCH_TIME_TO_LIVE_MINUTES = 40

        const val DEFAULT_MINIMUM_DAYS_BEFORE_STALE_APP_UPDATE_PROMPT = 3
        const val DEFAULT_MAX_QUESTION_POST_LENGTH = 190
        const val DEFAULT_MAX_POST_TEXT_LENGTH = 20000
        const val DEFAULT_MAX_CHOICE_TEXT_LENGTH = 208
        const val DEFAULT_MIN_PASSWORD_LENGTH = 8
        const val DEFAULT_COMMENT_PAGE_SIZE = 5
        const val DEFAULT_REPLY_PAGE_SIZE = 5
        const val DEFAULT_MOBILE_NETWORK_SWITCHER_INDICATORS_PAGE_SIZE = 20
        // 2 * 60 = 120 seconds.
        const val DEFAULT_CHAT_GAP_SECONDS = 2 * 60
        // 24 * 60 * 60 = 86,400 seconds.
        const val DEFAULT_CHAT_SEPARATOR_SECONDS = 24 * 60 * 60
        const val DEFAULT_CHAT_PAGE_SIZE = 25
        const val DEFAULT_CONVERSATION_PAGE_SIZE = 25
        const val DEFAULT_MAX_MESSAGE_LENGTH = 2000
        const val DEFAULT_MAX_GROUP_CONVERSATION_MEMBERS = 8
        const val DEFAULT_GIF_PAGE_SIZE = 25
        // Matches a tag only at the start of text or after whitespace or '>'. It rejects a tag
        // that is all digits up to a word boundary ("#123" fails, "#123abc" passes). The first
        // character is an ASCII letter or digit or one of the escaped characters; underscore
        // cannot start a tag. Then come 0 to 29 more word or escaped characters, so a tag is 1 to
        // 30 characters after '#'. The final negative lookahead makes a longer run, or one
        // followed by '#', fail entirely instead of matching a truncated prefix.
        const val DEFAULT_HASHTAG_REGEX = "(?<=^|[\\s>])#(?!\\d+\\b)[a-zA-Z\\d\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df][\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df]{0,29}(?![\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df#])"
        const val DEFAULT_HIGHLIGHTED_HASHTAG_PAGE_SIZE = 25
        const val DEFAULT_CUSTOM_FIELDS_PAGE_SIZE = 25
        const val DEFAULT_CUSTOM_FIELD_SEGMENTS_PER_GROUP_SIZE = 10
        const val DEFAULT_MAX_SEGMENT_TITLE_LENGTH = 40
        const val DEFAULT_MAX_LIVE_SPACE_TITLE_LENGTH = 50
        const val DEFAULT_MAX_ANNOUNCEMENT_LENGTH = 1000
        const val DEFAULT_MAX_PERSONAL_LINKS = 10
        const val DEFAULT_STREAK_CALENDAR_COLUMN_COUNT = 29

        const val DEFAULT_EVENT_LIVE_ADVANCE = 0
        // 15 * 60 = 900 seconds.
        const val DEFAULT_EVENT_LIVE_WAITING_ROOM_DURATION_SECONDS = 15 * 60
        const val DEFAULT_LIVESTREAM_ROLE_POLLING_INTERVAL_SECONDS = 5
        const val DEFAULT_WAITING_ROOM_POLLING_INTERVAL_SECONDS = 30
        // Whole percent as an Int (10), whereas the livestream jitter default below is a Float
        // fraction (0.10f), so the two JSON keys expect values on different scales.
        const val DEFAULT_WAITING_ROOM_POLLING_JITTER_PERCENT = 10
        const val DEFAULT_LIVESTREAM_ROLE_POLLING_JITTER_PERCENT = 0.10f
        const val DEFAULT_SEARCH_PAGE_SIZE = 25
        const val DEFAULT_LIVE_BROADCAST_COUNTDOWN_INTERNAL_SECONDS = 4
    }
}
