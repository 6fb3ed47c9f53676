package app.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Error step of a request started from an adapter's card. Kinds 4 (unfollow) and 5 (follow) close
 * the loading dialog, show the error and redraw the cards so they keep the old follow state.
 */
class AdapterCallback(
    val adapter: DiscoveryMembersAdapter,
    val kind: Int
) : MNConsumer<CommandError>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(error: CommandError)
    {
        when (kind)
        {
            4, 5 ->
            {
                LoadingDialog.close()
                DialogUtil.showError(error)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
