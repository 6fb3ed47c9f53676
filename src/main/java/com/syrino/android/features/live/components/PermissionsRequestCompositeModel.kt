package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The device permissions a live broadcast needs, each with the header and message string
 * resources shown while asking for it, in asking order.
 */
class PermissionsRequestCompositeModel : BaseComponentModel<PermissionsRequestCompositeModel>() {
    var permissionList: LinkedHashMap<DevicePermissionHandler.Permission, Pair<Int, Int>> = linkedMapOf()
    var onDismiss: MNAction? = null
    var onPermissionsGranted: MNAction? = null
}
