package com.syrino.android.data.constants

/**
 * States of the deep link manager, from start-up to ready.
 */
enum class DeepLinkState {
    UNINITIALIZED,
    PARSING,
    BUSY,
    BUSY_SESSION,
    BUSY_DEFERRED,
    READY
}
