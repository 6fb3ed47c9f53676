package com.syrino.android.data.constants

/**
 * Outcome codes of resolving a deep link; NONE means it was handled.
 */
enum class DeepLinkError {
    NONE,
    BUSY,
    DEFERRED,
    NOTHING_DEFERRED,
    UNRESOLVED,
    ENDPOINT_FAILED,
    APP_ERROR
}
