package app.settings.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/**
 * Ends the busy state of a settings row once billing or plan information has been handled. The
 * branch only records which row started it (0 and 2 billing information, 3 an upcoming charge,
 * 4 a purchased bundle); every branch ends the same way.
 */
class BillingInfoCallback(val button: NavigationButtonModel, val branch: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        button.markIdle()
    }
}
