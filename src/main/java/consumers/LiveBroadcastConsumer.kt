package consumers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Continues setting up a [LiveBroadcast] once its live space or meeting data arrives;
 * [kind] 0 handles a newly created live space, any other value handles meeting data.
 */
class LiveBroadcastConsumer(val broadcast : LiveBroadcast,
                            val subscriptionHandler : SubscriptionHandler,
                            val successConsumer : MNConsumer<ChimeMeetingData>,
                            val errorConsumer : MNConsumer<CommandError>,
                            val kind : Int)
    : MNConsumer<Any?>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(t : Any?)
    {
        // Any kind other than 0 expects ChimeMeetingData and passes everything to
        // LiveBroadcast.onMeetingDataLoaded.
        when (kind) {
            0 ->
            {
                val data = t as CreateLiveSpaceData
                val store = LiveSpaceImpl(data)
                // The new live space is cached before the broadcast takes it.
                Spaces.cache(store)
                with(broadcast) {
                    liveSpace = store
                    // Without speaker data from the server, join as speaker to obtain it
                    if (data.speaker.isEmpty()) {
                        joinAsSpeaker(subscriptionHandler, successConsumer, errorConsumer)
                    }
                    else {
                        // The server-sent speaker data is stored on the broadcast before
                        // successConsumer receives it, so the broadcast already holds it when that
                        // consumer runs.
                        chimeMeetingData = data.speaker
                        successConsumer.accept(data.speaker)
                    }
                }
            }
            else -> LiveBroadcast.onMeetingDataLoaded(broadcast, subscriptionHandler, errorConsumer, successConsumer, t as ChimeMeetingData)
        }
    }
}
