package commit

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/**
 * Success step of a background user commit (such as the Intercom usage flag); [kind] names the
 * commit. Nothing on screen waits for it, so it only logs.
 */
class CommitSuccessAction(val kind: Int) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        Timber.d("User changes committed (%d)", kind)
    }
}
