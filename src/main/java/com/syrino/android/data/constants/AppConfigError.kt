package com.syrino.android.data.constants

/**
 * Why loading the app configuration failed; NONE when it didn't.
 */
enum class AppConfigError {
    NONE,
    CONNECTION_FAILURE,
    AUTHENTICATION_FAILURE,
    UPGRADE_REQUIRED,
    CONFIG_EMPTY,
    CONFIG_MISSING_NETWORK,
    GENERAL_FAILURE
}
