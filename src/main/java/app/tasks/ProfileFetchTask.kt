/*
 * Adapts two profile reloads to one success and error pair: the link fetch wraps them as
 * consumers, while the field reload runs in the main activity's lifecycle scope and maps its page
 * result onto them.
 */
package app.tasks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import kotlinx.coroutines.launch

/**
 * Profile editor refresh task by [kind]: 13 fetches the current user's personal links, 14 reloads
 * the user's custom fields from the first page.
 */
class ProfileFetchTask(val kind: Int) : (() -> Unit, (CommandError) -> Unit) -> Unit
{
    override fun invoke(onSuccess: () -> Unit, onError: (CommandError) -> Unit)
    {
        val activity = MBApplication.mainActivity
        // Any kind other than 13, not only 14, reloads custom fields.
        when (kind)
        {
            13 -> User.current().fetchPersonalLinks(activity, MNConsumer { onSuccess() }, MNConsumer { onError(it) })
            else -> activity.lifecycleScope.launch {
                val customFields = User.current().getCustomFields()
                customFields.clear()
                // Any result other than Error counts as success.
                when (val result = customFields.load())
                {
                    is PageLoadResult.Error -> onError(result.error)
                    else -> onSuccess()
                }
            }
        }
    }
}
