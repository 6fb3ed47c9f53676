// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), not served here: keeps
// the credentials, configuration and tracking consent it is given; nothing is sent anywhere.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog
{
    @Volatile
    private var credentials: Credentials? = null
    @Volatile
    private var configuration: Configuration? = null
    @Volatile
    private var trackingConsent: TrackingConsent = TrackingConsent.NOT_GRANTED

    @JvmStatic
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent)
    {
        this.credentials = credentials
        this.configuration = configuration
        this.trackingConsent = trackingConsent
    }

    @JvmStatic
    fun isInitialized(): Boolean = credentials != null

    @JvmStatic
    fun setTrackingConsent(consent: TrackingConsent)
    {
        trackingConsent = consent
    }
}
