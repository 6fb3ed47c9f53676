package com.syrino.android.features.live.components

import app.callbacks.dispatch.FeatureCallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Asks for the model's permissions one at a time, showing the header and message of the one being
 * asked. A granted permission leaves the pending list and the next is asked; once none is pending,
 * onPermissionsGranted runs. A denied one stays pending.
 */
class PermissionsRequestComposite(model: PermissionsRequestCompositeModel) :
    BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestCompositeModel>(model) {
    val pendingPermissions: MutableList<DevicePermissionHandler.Permission> =
        model.permissionList.keys.filterNot { DevicePermissionHandler.hasPermission(it) }.toMutableList()

    /**
     * Set while the system permission prompt is up; cleared before leaving for the app settings.
     */
    var waitingForResult: Boolean = false

    private val headerComponent = TextComponent(TextModel())
    private val messageComponent = TextComponent(TextModel())

    override fun onSetupComponents() {
        headerComponent.model.apply {
            styleResourceId = R.style.bold_default
            color = MNColor.textPrimaryColor
        }
        messageComponent.model.color = MNColor.textSecondaryColor
        addComponent(headerComponent)
        addComponent(messageComponent)
        requestNextPermission()
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
    }

    fun requestNextPermission() {
        val permission = pendingPermissions.firstOrNull()
        if (permission == null) {
            waitingForResult = false
            model.onPermissionsGranted?.run()
            return
        }

        model.permissionList[permission]?.let { (headerRes, messageRes) ->
            headerComponent.model.text = MNString.fromStringRes(headerRes)
            headerComponent.model.markDirty()
            messageComponent.model.text = MNString.fromStringRes(messageRes)
            messageComponent.model.markDirty()
        }

        waitingForResult = true
        DevicePermissionHandler.handlePermission(true, FeatureCallbackDispatcher(this, permission, 13), permission)
    }
}
