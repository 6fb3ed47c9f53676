package lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.fragments.MBFragment

/**
 * Refresh task a fragment adds to its parallel refresh; [kind] 15 runs the application manager's
 * general refresh, which succeeds or fails as the refresh reports.
 */
class FragmentTask(val fragment: MBFragment, val kind: Int) : (() -> Unit, (CommandError) -> Unit) -> Unit
{
    override fun invoke(onSuccess: () -> Unit, onError: (CommandError) -> Unit)
    {
        App.refresh(fragment, MNConsumer { refreshed ->
            if (refreshed) onSuccess() else onError(CommandError.badApplicationState())
        })
    }
}
