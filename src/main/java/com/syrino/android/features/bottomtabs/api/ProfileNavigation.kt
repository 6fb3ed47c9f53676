package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that belongs to the profile tab.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ProfileNavigation
