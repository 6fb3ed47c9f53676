package com.syrino.android.app.analytics

/**
 * Things a member shares; shareEventName ends the event name and is the default object id.
 */
enum class ShareEvent(val shareEventName: String) {
    MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK("members_explore_empty_space_invite_link"),
}
