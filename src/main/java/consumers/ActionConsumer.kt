package consumers

import com.syrino.android.app.callbacks.MNAction

/** Kind 28: success step of the collections fetch: runs the given action (opening the drawer). */
class ActionConsumer(private val action: MNAction, private val kind: Int) : MNAction
{
    override fun runThrows()
    {
        when (kind) {
            28 -> action.run()
        }
    }
}
