package com.syrino.android.data.constants

/**
 * The app's life cycle, in the order it moves through: not started, booting (before and after
 * the config), onboarding, ready (before and after the first fetch), and the two failure states.
 */
enum class AppState
{
    UNINITIALIZED,
    PRE_BOOT,
    BOOT,
    ADVANCED_BOOT,
    ONBOARDING,
    PRE_NORMAL,
    NORMAL,
    ERROR,
    FAILED
}
