package pusher

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * The current user joined a space (realtime SPACE_JOINED): the space is fetched again, so its
 * membership is current, and the join is announced on the event bus. Joins of other members change
 * nothing here.
 */
class UserJoinedSpaceHandler(
    val listener: SolmeBexPusherEventListener,
    val data: UserJoinedSpaceEventData,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        if (data.userId != listener.user.id) return
        listener.solmeBexRepository.refresh(
            null,
            data.spaceId,
            MNConsumer { listener.eventBus.send(UserJoinedSpaceEvent(data.spaceId), listener.scope) },
            MNConsumer { error -> Timber.e("Failed to refresh joined space %d: %s", data.spaceId, error.message) }
        )
    }
}
