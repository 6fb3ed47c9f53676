package app.callbacks

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Dialog body for several denied permissions: the denied title, then the permissions' friendly
 * names joined with commas.
 */
@Composable
fun SmallDialogScope.DeniedPermissionDialog(permissions: Array<DevicePermissionHandler.Permission>) {
    Title(MNString.fromStringRes(R.string.permission_denied_title))
    val names = MNString.fromString("")
    permissions.forEachIndexed { index, permission ->
        if (index > 0) names += ", "
        names += permission.getFriendlyName()
    }
    Subtitle(names)
}
