package actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Goes on to [action] once the step it is handed to has finished; [kind] 13 follows the
 * supplemental course data fetch.
 */
class ActionCallback(val kind: Int, val action: MNAction) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        action.run()
    }
}
