/*
 * Acts as a callback for space-related requests, with the mode choosing the handler. spaceId is
 * used only for log text and for storing results. The result modes check a space's feed for new
 * activity or store an upcoming event in IndicatorsRepository. The failure modes log the
 * CommandError through Timber, and one of them also clears LanritorPersistence. The class is
 * Serializable, so spaceId and mode are written out with it.
 */
package app.feed.indicators

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.Log
import java.io.Serializable
import timber.log.Timber

/** Handles results and failures of requests made for [spaceId]; [mode] selects the handler. */
class SpaceErrorLogger(
    val spaceId: Long,
    val mode: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Modes 0 and 6 handle results, and the others expect a CommandError. Of those, all only log
     * except mode 3, which also clears LanritorPersistence. An obj of the wrong type throws
     * ClassCastException.
     */
    override fun acceptThrows(obj: Any?) {
        when (mode) {
            0 -> {
                val space = obj as OwnableSpace
                // A NullPointerException from the feed check is caught and reported to the server
                // with the space's class, id and validity, so the callback does not throw for it;
                // other exceptions still propagate.
                try {
                    space.feedFeature.checkFeedForNewActivity()
                } catch (e: NullPointerException) {
                    Log.toServer(
                        Log.Label.UNEXPECTED_FAULT,
                        "NPE in checkFeedForNewActivity " +
                                "— spaceId=$spaceId, spaceClass=${space.javaClass.simpleName}, " +
                                "id=${space.id}, isValid=${space.isValid}"
                    )
                }
            }
            1 -> {
                obj as CommandError
                Timber.w("Failed fetching Space $spaceId for fetchTopFeedItems()!")
            }
            2 -> {
                val error = obj as CommandError
                Timber.e(error, "Failed to leave Green Room: $spaceId")
            }
            3 -> {
                // The message is put into the text instead of passing the error as a throwable, so
                // no stack trace is logged, unlike mode 2.
                Timber.e("Failed to load conversation $spaceId: ${(obj as CommandError).message}")
                // Lanritor state is cleared after logging, so a failed conversation load leaves none
                // behind.
                LanritorPersistence.clear()
            }
            4 -> {
                // Modes 4 and 5 log identical text, so the log line alone does not show which one
                // ran.
                obj as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            5 -> {
                obj as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val data = obj as ListData<EventInstanceData>
                // The let runs for any non-null value firstOrElse returns, with
                // EventInstanceData() given as the fallback; the wrapped Event is stored as this
                // space's upcoming event.
                data.items.firstOrElse(EventInstanceData())?.let {
                    val event = Event(it.event)
                    IndicatorsRepository.updateUpcomingEvent(spaceId, event)
                }
            }
            7 -> {
                obj as CommandError
                Timber.w("Failed to fetch upcoming Event for Space $spaceId")
            }
            8 -> {
                Timber.w("Failed to mark parent conversation ${spaceId} as read: ${(obj as CommandError).message}")
            }
            9 -> {
                Timber.e("Failed to load thread ${spaceId}: ${(obj as CommandError).message}")
            }
            else -> {
                Timber.w("Failed to mark notification ${spaceId} as read: ${(obj as CommandError).message}")
            }
        }
    }

}
