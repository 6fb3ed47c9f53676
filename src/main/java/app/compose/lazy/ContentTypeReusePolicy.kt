package app.compose.lazy

import androidx.collection.mutableObjectIntMapOf
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

/**
 * Implementation of [SubcomposeSlotReusePolicy] that allows to reuse only the slots with
 * the same content type with the maximal limit on the number of reusable slots.
 */
class ContentTypeReusePolicy(
    val contentFactory: LazyLayoutItemContentFactory,
) : SubcomposeSlotReusePolicy {
    /**
     * This map is kept across passes, so counting does not allocate a new map each time.
     */
    val contentTypeCounts = mutableObjectIntMapOf<Any?>()

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean =
        contentFactory.getContentType(slotId) == contentFactory.getContentType(reusableSlotId)

    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        with(contentTypeCounts) {
            // Counts left over from the previous pass must not carry over.
            clear()
            slotIds.removeAll { slotId ->
                val contentType = contentFactory.getContentType(slotId)
                val count = getOrDefault(contentType, 0)
                // at most 7 slots are retained per content type
                if (count == 7) {
                    // For example, with ten slots of one content type, the first seven visited are
                    // kept and the other three leave the retained set.
                    true
                } else {
                    set(contentType, count + 1)
                    false
                }
            }
        }
    }
}
