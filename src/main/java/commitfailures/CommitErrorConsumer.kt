package commitfailures

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User

/** Error consumer of a User commit: reports the failure to [resultCallback]. */
class CommitErrorConsumer(private val user: User, private val resultCallback: (Any?) -> Unit, private val kind: Int) :
    MNConsumer<CommandError>
{
    override fun acceptThrows(value: CommandError)
    {
        resultCallback(value)
    }
}
