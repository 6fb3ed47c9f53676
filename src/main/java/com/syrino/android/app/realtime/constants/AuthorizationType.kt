package com.syrino.android.app.realtime.constants

/** Which token a Pusher client (and the channels it holds) authorizes with. */
enum class AuthorizationType {
    APPLICATION,
    USER
}
