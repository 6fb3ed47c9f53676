/*
 * Loads extra data for a VideoSource as one step of an action chain, with the mode choosing what
 * is fetched. The source object does the network work and calls onSuccess when it is done.
 */
package media.video.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.VideoSource
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Mode 0 fetches the saved progress, any other mode fetches the streaming URI of hosted videos.
 */
class VideoSourceFetcher(val source: VideoSource, val subscriptionHandler: SubscriptionHandler, val mode: Int) : MNBiConsumer<MNAction?, MNConsumer<CommandError>?>, Serializable
{
    override fun accept(onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        when (mode)
        {
            // Mode 0 never uses onError and unwraps onSuccess with !!.
            0 -> source.fetchSavedProgress(subscriptionHandler, onSuccess!!)
            else ->
            {
                // Only sources of type "video/mighty" need a network fetch; any other type calls
                // onSuccess at once through safeInvoke.
                if (source.type == "video/mighty")
                {
                    source.fetchStreamingUri(subscriptionHandler, onSuccess!!, onError!!)
                }
                else MNCallback.safeInvoke(onSuccess)
            }
        }
    }
}
