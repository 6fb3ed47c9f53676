package com.syrino.android.ui.fragments.annotations

/**
 * Marks a screen whose content must not be captured (screenshots, recents preview): its host sets
 * FLAG_SECURE while it shows.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Secure
