package cardcallbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import java.io.Serializable

/**
 * Result handler that a post detail screen registers for a screen it opens about [card].
 * Kind 14: the event's filtered calendar returned; the event row (row 0) is redrawn so it shows
 * any change made there.
 */
class FragmentCardCallback(
    @JvmField val fragment: LegacyPostDetailFragment,
    @JvmField val card: EventCard,
    @JvmField val kind: Int,
) : MNBiConsumer<String, Serializable?>, Serializable {
    override fun accept(first: String, second: Serializable?) {
        fragment.recyclerAdapter.notifyItemChanged(0)
    }
}
