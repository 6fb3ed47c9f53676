package relay

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

/**
 * The action a screen's back handler receives to continue the back navigation ([kind] 17:
 * MBDialog.runOnBack); running it runs [action].
 */
class ActionRelay(val kind: Int, private val action: MNAction) : MNAction
{
    override fun runThrows()
    {
        MNCallback.safeInvoke(action)
    }
}
