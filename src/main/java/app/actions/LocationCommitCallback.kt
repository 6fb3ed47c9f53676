package app.actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs after the location prompt's user commit succeeds: [kind] 0 follows a commit without
 * coordinates, 1 a commit of real coordinates; both go on to the prompt's follow-up [action].
 */
class LocationCommitCallback(val action: MNAction, val kind: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        action.run()
    }
}
