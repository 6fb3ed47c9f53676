package com.syrino.android.features.webui

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission

open class MNWebChromeClient : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        val permissionsToRequest = mutableListOf<Permission>()

        if (request != null) {
            request.resources.forEach { resource ->
                when (resource) {
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        if (!DevicePermissionHandler.hasPermission(Permission.RECORD_AUDIO)) {
                            permissionsToRequest.add(Permission.RECORD_AUDIO)
                        }
                    }
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        if (!DevicePermissionHandler.hasPermission(Permission.CAMERA)) {
                            permissionsToRequest.add(Permission.CAMERA)
                        }
                    }
                }
            }

            // Grants every requested resource once the device permissions have been handled
            DevicePermissionHandler.handlePermission(
                true, { request.grant(request.resources) },
                *permissionsToRequest.toTypedArray()
            )
        }
    }
}
