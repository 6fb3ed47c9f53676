package com.syrino.android.app.realtime.constants

/** The kinds of authorized Pusher channel the app subscribes to. */
enum class PusherSubscriptionType {
    PRIVATE,
    PRESENCE
}
