/*
 * Lists the event names of livestream debug logs, one constant per event. The server receives each
 * constant's lowercase value string, not the constant's own name. Body classes such as
 * ApiRequestPromotionSentBody copy one of these values into the "name" field that Gson serializes,
 * so each body maps to one event here.
 */
package com.syrino.android.features.live.logging

/**
 * The "name" of each livestream debug log event sent to the server.
 */
enum class LivestreamLogName(val value: String)
{
    REALTIME_PROMOTION_ACKNOWLEDGMENT("realtime_promotion_acknowledgment"),
    REALTIME_DEMOTION_ACKNOWLEDGMENT("realtime_demotion_acknowledgment"),
    PREVIEW_VIDEO_FAILED_RETRIES_EXCEEDED("preview_video_failed_retries_exceeded"),
    API_REQUEST_PROMOTION_SENT("api_request_promotion_sent"),
    API_RESPONSE_PROMOTION_SENT("api_response_promotion_sent"),
    HIDE_CAMERA_OFF_TILES_CHANGED("hide_camera_off_tiles_changed"),
    UI_INTERACTION_PROMOTION_SENT("ui_interaction_promotion_sent"),
    UI_INTERACTION_PROMOTION_INVITE_ACCEPTED("ui_interaction_promotion_invite_accepted"),
    UI_INTERACTION_PROMOTION_INVITE_REJECTED("ui_interaction_promotion_invite_rejected"),
    UI_INTERACTION_SETUP_PERMISSIONS_GRANTED("ui_interaction_setup_permissions_granted"),
    UI_INTERACTION_SETUP_PERMISSIONS_DENIED("ui_interaction_setup_permissions_denied")
}
