package com.syrino.android.app.theme

/**
 * Shows a screen in the given appearance, whatever the app-wide one is.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LocalContrastMode(val value: AppContrastMode)
