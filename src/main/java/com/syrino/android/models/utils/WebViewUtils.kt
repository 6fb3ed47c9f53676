package com.syrino.android.models.utils

/**
 * Settings shared by the web views that show article bodies.
 */
object WebViewUtils
{
    /** The iframe `allow` policy embedded media (video players) need inside an article. */
    const val IFRAME_ALLOW_POLICY = "autoplay; fullscreen; picture-in-picture; encrypted-media; accelerometer; gyroscope"
}
