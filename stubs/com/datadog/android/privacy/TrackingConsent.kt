// Stand-in for the Datadog SDK 1.x tracking consent (com.datadog.android.privacy), not served here.
package com.datadog.android.privacy

enum class TrackingConsent
{
    GRANTED,
    NOT_GRANTED,
}
