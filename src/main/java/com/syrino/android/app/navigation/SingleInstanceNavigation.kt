package com.syrino.android.app.navigation

/**
 * Marks a screen of which the back stack holds at most one instance at a time.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SingleInstanceNavigation
