/*
 * Builds an identifying user-agent string from the app version, build number, package name, a type
 * label and the Android release. REST callers share one precomputed string, while WebViews get the
 * text added to the end of their own default.
 */
package com.syrino.android.app.useragent

import useragent.UserAgentType
import android.os.Build
import android.webkit.WebView
import com.syrino.android.app.managers.AppUtil

object UserAgentUtil {

    const val KEY_ACCEPT = "Accept"
    const val KEY_AUTHORIZATION = "Authorization"
    const val KEY_USER_AGENT = "User-Agent"

    /**
     * Composes a formatted User Agent string including Mighty version and device
     */
    private fun buildUserAgent(type: UserAgentType): String {
        val version = AppUtil.getVersion()
        val buildNO = AppUtil.getBuildNumber()
        val bundleId = AppUtil.getPackageName()
        val deviceName = type.label()
        val platformVersion = Build.VERSION.RELEASE

        return "Mighty App/$version Build $buildNO ($bundleId; $deviceName; Android Version $platformVersion)"
    }

    /**
     * This is computed once, when the object is first initialized, so AppUtil must already be able
     * to answer at that point.
     */
    val USER_AGENT_REST = buildUserAgent(UserAgentType.REST)

    @JvmStatic
    fun setWebUIUserAgent(view: WebView) {
        // The text is appended rather than replacing the default, so the engine's own tokens
        // remain. Calling this twice on one view appends the text twice.
        view.settings.userAgentString =
                view.settings.userAgentString + " ${buildUserAgent(UserAgentType.WEBUI)}"
    }
}
