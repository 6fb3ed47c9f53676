/*
 * Names the two video player events, split by whether captions are on.
 */
package com.syrino.android.app.analytics

enum class PlayVideoEvent(val eventName: String) {

    VIDEO_PLAYER_WITH_CAPTIONS("video_player_with_captions"),
    VIDEO_PLAYER_WITHOUT_CAPTIONS("video_player_without_captions")

}
