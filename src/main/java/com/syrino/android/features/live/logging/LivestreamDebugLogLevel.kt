package com.syrino.android.features.live.logging

/**
 * The "log_level" of a livestream debug log event.
 */
enum class LivestreamDebugLogLevel(val value: String)
{
    DEBUG("debug"),
    INFO("info"),
    WARN("warn"),
    ERROR("error")
}
