package app.settings.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/**
 * Runs when a settings change was saved on the server (the kind says which one; 18 is a bundle's
 * plan change): the user is told, and the screen that made the change is left.
 */
class SettingsCallback(val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        ToastUtil.showDefault(R.string.changes_saved)
        FragmentNavigator.handleBackPressed()
    }
}
