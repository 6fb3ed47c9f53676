package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that belongs to the feed (main) tab.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FeedNavigation
