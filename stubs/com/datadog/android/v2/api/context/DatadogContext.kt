// Stand-in for the Datadog SDK context (com.datadog.android.v2.api.context), not served here.
package com.datadog.android.v2.api.context

/** The SDK state that events are built with. */
class DatadogContext
