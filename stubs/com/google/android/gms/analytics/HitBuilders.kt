// Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics-impl),
// not served here: builders of the field maps that a Tracker sends.
package com.google.android.gms.analytics

object HitBuilders
{
    // The library's HitBuilder also has custom dimension, custom metric and campaign setters,
    // which this stub leaves out.
    open class HitBuilder<T : HitBuilder<T>> internal constructor(hitType: String)
    {
        private val fields = linkedMapOf("&t" to hitType)

        @Suppress("UNCHECKED_CAST")
        fun set(name: String, value: String): T
        {
            fields[name] = value
            return this as T
        }

        fun build(): Map<String, String> = LinkedHashMap(fields)
    }

    class EventBuilder : HitBuilder<EventBuilder>("event")
    {
        fun setCategory(category: String): EventBuilder = set("&ec", category)

        fun setAction(action: String): EventBuilder = set("&ea", action)

        fun setLabel(label: String): EventBuilder = set("&el", label)

        fun setValue(value: Long): EventBuilder = set("&ev", value.toString())
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>("screenview")
}
