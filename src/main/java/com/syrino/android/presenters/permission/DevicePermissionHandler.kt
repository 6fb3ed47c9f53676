/*
 * Checks and requests Android runtime permissions through the app's main activity, mapping
 * app-level permission kinds to manifest permission strings and display-name resources.
 * handlePermission drops the permissions already granted and asks the activity to request only the
 * rest under a fresh request number, passing the grant result to the caller. hasPermission and
 * hasPermissions only read the current grant state and never prompt.
 */
package com.syrino.android.presenters.permission

import android.content.pm.PackageManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import kotlin.jvm.JvmStatic

/**
 * Helper class for dealing with requesting permissions from the device.
 */
object DevicePermissionHandler {
    /**
     * Shared by every call, each request takes the next value, so successive requests get distinct
     * numbers until the wrap-around.
     */
    private var requestCounter = 0
    enum class Permission(val devicePermission: String, private val friendlyNameResId: Int) {
        CALENDAR(android.Manifest.permission.WRITE_CALENDAR, R.string.calendar),
        CAMERA(android.Manifest.permission.CAMERA, R.string.camera),
        LOCATION(android.Manifest.permission.ACCESS_FINE_LOCATION, R.string.location),
        PHONE(android.Manifest.permission.CALL_PHONE, R.string.phone),
        CONTACTS(android.Manifest.permission.READ_CONTACTS, R.string.contacts),
        STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.storage),
        RECORD_AUDIO(android.Manifest.permission.RECORD_AUDIO, R.string.microphone),
        NOTIFICATIONS(android.Manifest.permission.POST_NOTIFICATIONS, R.string.notifications);

        fun getFriendlyName(): MNString = MNString.fromStringRes(friendlyNameResId)
    }

    @JvmStatic
    @JvmOverloads
    fun handlePermission(showPrompt: Boolean = true, onNext: MNConsumer<Boolean>, vararg permissions: Permission) {
        val deniedPermissions = mutableListOf<String>()

        permissions.forEach { permission ->
            if (MBApplication.mainActivity.checkSelfPermission(permission.devicePermission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission.devicePermission)
            }
        }

        val permissionsToRequest = deniedPermissions.toTypedArray()

        // With no permissions passed, or all already granted, the caller gets true without any
        // request.
        if (permissionsToRequest.isEmpty()) {
            // User has all the permissions, we can just exit here
            onNext.accept(true)
            return
        }

        // If the user has not granted necessary permissions, we can request it from here
        MBApplication.mainActivity.apply {
            // Resets before the pre-increment so ++ never overflows: at Int.MAX_VALUE the counter
            // becomes 0 and the request uses 1.
            if (requestCounter >= Int.MAX_VALUE) {
                requestCounter = 0
            }
            requestPermission(
                ++requestCounter,
                { granted: Boolean -> onNext.accept(granted) },
                *permissionsToRequest
            )
        }
    }

    @JvmStatic
    fun hasPermission(permission: Permission): Boolean {
        return MBApplication.mainActivity.checkSelfPermission(permission.devicePermission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: Permission): Boolean {
        // all returns true for an empty argument list.
        return permissions.all { hasPermission(it) }
    }
}
