package com.syrino.android.presenters.utils

import com.syrino.android.app.managers.Config
import timber.log.Timber

/**
 * Logging subsystems whose output can be switched on or off individually.
 */
enum class LogSubsystem(val title: String, val subtitle: String) {
    IMAGE_LOADER("Image Loader", "Logs related to image loading and caching."),
    MAIN_SCREEN_SCROLL("Main Screen Scroll", "Logs related to the main screen's scroll events."),
    ;

    /**
     * Every subsystem starts disabled until its entry in Log.enabledLoggingSystems is set to true.
     */
    val enabledByDefault: Boolean = false

    /**
     * This parses as isDebug && (map value ?: false). Release builds never log, and a subsystem
     * missing from the map counts as disabled.
     */
    val shouldLog get() =
        Config.isDebug && Log.enabledLoggingSystems[this] ?: false

    /** Logs the message to the standard logging system, if [shouldLog] is `true`. */
    fun log(message: String) {
        if (shouldLog) {
            Timber.d(message)
        }
    }
}
