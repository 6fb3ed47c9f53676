package com.syrino.android.app.analytics

/**
 * The channel onboarding events are reported from; channelName is sent in the event's object.
 */
enum class OnboardingAnalyticsChannel(val channelName: String) {
    ANDROID_APP("android_app"),
    ;

    companion object {
        /** The channel of this app: onboarding here always runs in the Android app. */
        fun resolve(): OnboardingAnalyticsChannel = ANDROID_APP
    }
}
