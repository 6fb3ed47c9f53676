/*
 * Controls Datadog RUM monitoring: it builds one shared SDK configuration when the object is first
 * used, starts the SDK lazily from credentials cached in shared preferences, and switches tracking
 * consent on and off. configureAndEnableRUM copies the credentials from AppConfig into preferences
 * when the network's flag is on, then calls enableRUM, which reads them back. disableRUM stops the
 * session, withdraws consent and clears the cached credentials but leaves the SDK initialized, so
 * a later enableRUM skips the credential read and just grants consent again.
 */
package com.syrino.android.app.analytics

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.SharedPrefUtil
import kotlin.jvm.JvmStatic
import timber.log.Timber

object DatadogTracker {

    private var rumMonitor: RumMonitor? = null
    /**
     * Assigned once in init, so it is ready before any enableRUM call.
     */
    private val rumConfiguration: Configuration

    init {
        rumConfiguration = Configuration.Builder(
            rumEnabled = true,
            crashReportsEnabled = true,
            logsEnabled = true,
            tracesEnabled = true
        )
            .useSite(DatadogSite.US1)
            .trackInteractions()
            .trackLongTasks()
            .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
            .build()
    }

    @JvmStatic
    fun disableRUM() {
        // Runs even when the SDK was never initialized; if enableRUM has never built a monitor,
        // this is a no-op.
        rumMonitor?.stopSession()
        if (Datadog.isInitialized()) {
            Datadog.setTrackingConsent(TrackingConsent.NOT_GRANTED)
            SharedPrefUtil.removeValue("pref_datadog_app_id")
            SharedPrefUtil.removeValue("pref_datadog_client_token")
            Timber.d("Datadog SDK (Partially) Shut Down!")
        }
        Timber.d("Datadog RUM Disabled!")
    }

    @JvmStatic
    fun enableRUM() {
        if (!Datadog.isInitialized()) {
            val dataDogAppID = SharedPrefUtil.getString("pref_datadog_app_id")
            val dataDogClientToken = SharedPrefUtil.getString("pref_datadog_client_token")

            // If either value is blank, it returns before a monitor is built or consent is set.
            if (dataDogAppID.isBlank() || dataDogClientToken.isBlank()) {
                Timber.d("No Datadog Credentials Found. Skipping Initialization.")
                return
            }

            val configuration = Credentials(
                clientToken = dataDogClientToken,
                envName = "production",
                variant = "acmeBrand",
                rumApplicationId = dataDogAppID,
                serviceName = "speckle-app"
            )

            Datadog.initialize(
                context = MBApplication.getContext(),
                credentials = configuration,
                configuration = rumConfiguration,
                trackingConsent = TrackingConsent.GRANTED
            )
            Timber.d("Datadog SDK Initialized! High Five!")
        }
        val monitor = RumMonitor.Builder().build()
        // An existing global monitor is left in place; the monitor built here is still kept in
        // rumMonitor for disableRUM.
        GlobalRum.registerIfAbsent(monitor)
        rumMonitor = monitor
        // Set on every call, undoing the NOT_GRANTED left by disableRUM.
        Datadog.setTrackingConsent(TrackingConsent.GRANTED)
        Timber.d("Datadog RUM Enabled!")
    }

    fun configureAndEnableRUM(network: Network) {
        // With the flag off, nothing happens; RUM is not disabled here.
        if (network.isFeatureFlagEnabled(FeatureFlag.DATADOG_RUM)) {
            // Credentials are written only when both are non-blank; otherwise enableRUM falls back
            // to whatever preferences already hold and skips initialization if that is blank.
            if (AppConfig.getDataDogAppID().isNotBlank() && AppConfig.getDataDogClientToken().isNotBlank()) {
                Timber.d("Writing Datadog Credentials to Shared Preferences...")
                SharedPrefUtil.putString("pref_datadog_app_id", AppConfig.getDataDogAppID())
                SharedPrefUtil.putString(
                    "pref_datadog_client_token",
                    AppConfig.getDataDogClientToken()
                )
            }
            enableRUM()
        }
    }
}
