package commitresults

import com.syrino.android.app.callbacks.MNAction

/** Success action of a User commit: reports to [resultCallback] with no error (null). */
class CommitSuccessAction(private val resultCallback: (Any?) -> Unit, private val kind: Int) : MNAction
{
    override fun runThrows()
    {
        resultCallback(null)
    }
}
