/*
 * Answers WebView requests for microphone and camera. It collects the device permissions still
 * missing, then denies any capture request whose origin does not match the current network's site.
 * Otherwise it asks DevicePermissionHandler and grants or denies the whole request from that
 * single result.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission

open class MNWebChromeClient : WebChromeClient() {

    /**
     * A null request is neither granted nor denied.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        val permissionsToRequest = mutableListOf<Permission>()

        if (request != null) {
            // Only audio and video capture map to device permissions. Other requested resources
            // add nothing here, but they are still granted together with the rest at the end.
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

            // The camera and microphone go only to the community's own site
            val site = Uri.parse(Network.current().networkLink)
            val capture = request.resources.any { it == PermissionRequest.RESOURCE_AUDIO_CAPTURE || it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
            // The host is compared ignoring case and the scheme exactly. For example, hosts
            // differing only in letter case pass, but a differing scheme is denied. A network link
            // with no host denies every capture request.
            if (capture && (site.host == null || !site.host.equals(request.origin?.host, true) || site.scheme != request.origin?.scheme)) {
                request.deny()
                return
            }

            // Grants the requested resources once the device permissions were given, and denies them otherwise
            DevicePermissionHandler.handlePermission(
                true, { granted -> if (granted) request.grant(request.resources) else request.deny() },
                *permissionsToRequest.toTypedArray()
            )
        }
    }
}
