package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that belongs to the notifications tab.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NotificationNavigation
