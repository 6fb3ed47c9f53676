package eventactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Choice in the "this instance or the whole series" RSVP dialog: [kind] 0 answers for the single
 * instance, 1 for all instances; the RSVP dispatcher gets whether it is for the full event.
 */
class BugReportAction(val rsvpDispatcher: MNConsumer<Any?>, val kind: Int) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        rsvpDispatcher.accept(kind == 1)
    }
}
