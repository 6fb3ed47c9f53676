/*
 * Keeps process-wide location state: an app-level opt-in persisted under "pref_location", the last
 * fix read from the passive provider, and a text override. enableLocationAndUpdate checks the
 * device setting and asks for the location permission. On grant it persists the opt-in and
 * refreshes lastLocation, which the coordinate getters then read.
 */
package com.syrino.android.app.utils

import android.location.Location
import android.location.LocationManager

import androidx.core.location.LocationManagerCompat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler

import kotlin.jvm.JvmStatic

object LocationTracker
{
    // Read once when the object is first used; enableLocation keeps this and the stored preference
    // in step, while assigning the field directly changes only memory.
    var locationEnabled = SharedPrefUtil.getBoolean("pref_location", false)
    // Within this object only the two requestRawLocation methods write it, and a null provider
    // result keeps the previous fix.
    var lastLocation: Location? = null
    // isLocationOverridden treats a blank or whitespace-only value as no override.
    @JvmField
    var locationOverride = String.empty()

    // The app-level opt-in only; whether the device's location service is on is checked separately
    // by isDeviceLocationEnabled.
    val isEnabled: Boolean
        @JvmStatic get() = locationEnabled

    @JvmStatic
    val isLocationAvailable: Boolean
        get()
        {
            // False before any fix is read, and also for a fix at (0.0, 0.0), which
            // areValidCoordinates rejects.
            val location = lastLocation ?: return false
            return areValidCoordinates(location.latitude, location.longitude)
        }

    @JvmStatic
    val isLocationOverridden: Boolean
        get() = locationOverride.isNotBlank()

    @JvmStatic
    val isDeviceLocationEnabled: Boolean
        get() = LocationManagerCompat.isLocationEnabled(AppUtil.getLocationService())

    @JvmStatic
    @JvmOverloads
    fun enableLocationAndUpdate(
        onNext: MNConsumer<Boolean>? = null,
        showSettingsPrompt: Boolean = false,
    ) {
        // With the device location service off, the caller gets false at once and no permission
        // request is made.
        if (!isDeviceLocationEnabled)
        {
            onNext?.accept(false)
            return
        }

        DevicePermissionHandler.handlePermission(
            showPrompt = showSettingsPrompt,
            onNext = { granted ->
                if (granted)
                {
                    // The opt-in is persisted first because requestRawLocation does nothing while
                    // isEnabled is false.
                    enableLocation(true)
                    requestRawLocation()
                }
                onNext?.accept(granted)
            },
            DevicePermissionHandler.Permission.LOCATION
        )
    }

    /**
     * Returns true if both the [latitude] and [longitude] are non-null and not both approximately zero.
     * Returns false otherwise.
     */
    @JvmStatic
    fun areValidCoordinates(latitude: Double?, longitude: Double?): Boolean
    {
        // One non-zero coordinate is enough: (0.0, 51.5) passes, while (0.0, 0.0) fails.
        return if (latitude != null && longitude != null)
        {
            !latitude.isApproxZero() || !longitude.isApproxZero()
        }
        else false
    }

    @JvmStatic
    fun enableLocation(enable: Boolean)
    {
        locationEnabled = enable
        SharedPrefUtil.putBoolean("pref_location", enable)
    }

    @JvmStatic
    fun getLocationLatitude(retry: Boolean): Double?
    {
        // With retry set, a missing fix triggers requestRawLocation and one more read with retry
        // false, so recursion stops after one extra call and yields null if lastLocation is still
        // empty.
        val location = lastLocation ?: run {
            if (retry)
            {
                requestRawLocation()
                return getLocationLatitude(retry = false)
            }
            return null
        }
        return location.latitude
    }

    @JvmStatic
    fun getLocationLongitude(retry: Boolean): Double?
    {
        // Same single-retry scheme as getLocationLatitude.
        val location = lastLocation ?: run {
            if (retry)
            {
                requestRawLocation()
                return getLocationLongitude(retry = false)
            }
            return null
        }
        return location.longitude
    }

    // Placeholder coordinates used when no location is known
    @JvmStatic
    fun getLocationString(): String = lastLocation?.let {
        "${it.latitude},${it.longitude}"
    } ?: "1000,1000"

    @JvmStatic
    fun requestRawLocation()
    {
        if (isEnabled)
        {
            DevicePermissionHandler.handlePermission(
                onNext = { granted ->
                    if (granted)
                    {
                        lastLocation = AppUtil.getLocationService()
                            .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) ?: lastLocation
                    }
                },
                permissions = *arrayOf(DevicePermissionHandler.Permission.LOCATION)
            )
        }
    }

    @JvmStatic
    fun requestRawLocationQuietly()
    {
        // Unlike requestRawLocation, this returns early unless the location permission is already
        // held, and it passes showPrompt = false.
        if (!isEnabled) return

        if (!DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION)) return

        DevicePermissionHandler.handlePermission(
            showPrompt = false,
            onNext = { granted ->
                if (granted)
                {
                    lastLocation = AppUtil.getLocationService()
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) ?: lastLocation
                }
            },
            permissions = *arrayOf(DevicePermissionHandler.Permission.LOCATION)
        )
    }

    // The checks short-circuit left to right, so the device setting and user are not queried when
    // the feature flag is off.
    @JvmStatic
    fun shouldPromptForLocation(): Boolean =
        Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) &&
            isDeviceLocationEnabled &&
            !User.current().hasRealLocation()
}
