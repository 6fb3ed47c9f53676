// Stand-in for the Datadog SDK 1.x configuration (com.datadog.android.core.configuration), not served here.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ViewTrackingStrategy

class Configuration private constructor(
    val rumEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val site: DatadogSite,
    val trackInteractions: Boolean,
    val trackLongTasks: Boolean,
    val viewTrackingStrategy: ViewTrackingStrategy?,
)
{
    class Builder(
        private val rumEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
    )
    {
        private var site = DatadogSite.US1
        private var trackInteractions = false
        private var trackLongTasks = false
        private var viewTrackingStrategy: ViewTrackingStrategy? = null

        fun useSite(site: DatadogSite): Builder = apply { this.site = site }

        fun trackInteractions(): Builder = apply { trackInteractions = true }

        /**
         * The SDK's trackLongTasks takes an optional threshold in milliseconds; this stub takes no
         * argument and only sets a flag.
         */
        fun trackLongTasks(): Builder = apply { trackLongTasks = true }

        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy): Builder = apply { viewTrackingStrategy = strategy }

        fun build(): Configuration = Configuration(
            rumEnabled, crashReportsEnabled, logsEnabled, tracesEnabled,
            site, trackInteractions, trackLongTasks, viewTrackingStrategy
        )
    }
}
