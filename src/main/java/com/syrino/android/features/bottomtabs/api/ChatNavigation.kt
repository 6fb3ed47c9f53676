package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that belongs to the chat tab.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ChatNavigation
