package com.syrino.android.app.navigation.deeplink

/**
 * Binds a DeepLinkRouter method to a link path. Segments are separated by "/", "{field}" marks a
 * required field, "(field)" an optional one and "*" a wildcard. A method may carry several paths.
 *
 * @param requiresUserSession whether the link can only run once a user session exists
 * @param canPathSupportWebRedirect whether the path may fall back to the web when it can't be shown
 */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MNDeepLink(
    val path: String,
    val requiresUserSession: Boolean = true,
    val canPathSupportWebRedirect: Boolean = false
)
