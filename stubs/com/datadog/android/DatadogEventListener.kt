// Stand-in for the Datadog SDK 1.x OkHttp event listener (com.datadog.android), not served here:
// calls are not timed.
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener : EventListener()
{
    class Factory : EventListener.Factory
    {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}
