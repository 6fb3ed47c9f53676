package com.syrino.android.app.analytics

/**
 * Steps a member completes; completionEventName ends the event name ("completed profile_setup").
 */
enum class CompletionEvent(val completionEventName: String) {
    PROFILE_SETUP("profile_setup"),
}
