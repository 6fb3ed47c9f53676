package useragent

import android.os.Build

/**
 * Which client a user agent string is built for: REST calls or the web UI's WebView. Both name
 * the device the app runs on.
 */
enum class UserAgentType
{
    REST,
    WEBUI;

    fun label(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
