// Stand-in for the Datadog SDK 1.x view tracking (com.datadog.android.rum.tracking), not served here.
package com.datadog.android.rum.tracking

interface ViewTrackingStrategy

/** Tracks activities and fragments; [trackExtras] says whether intent extras go along as view attributes. */
class MixedViewTrackingStrategy(val trackExtras: Boolean) : ViewTrackingStrategy
