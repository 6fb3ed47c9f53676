/*
 * Holds one collection's mutable data together with the small space records that belong to it,
 * keyed by space id. Getters read straight from the data object. The add, remove, delete and
 * update calls change both the map and the counts stored in that data. Spaces come back sorted by
 * their own position field, so repositionFlexSpaces has to run before getFlexSpaces for a new
 * order to show.
 */
package com.syrino.android.features.flexspaces

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.SolmeBexCollectionData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData

class SolmeBexCollectionImpl(
        private val data: SolmeBexCollectionData,
        flexSpaces: List<SolmeBexTinyData>
): SolmeBexCollection {
    /**
     * Only spaces whose collectionId matches this collection are kept, and if two share an id the
     * later one in the list wins.
     */
    private val flexSpacesById: MutableMap<Long, SolmeBexTinyData> = flexSpaces.filter { it.collectionId == data.id }
            .associateBy { it.id }
            .toMutableMap()

    override fun getId(): Long = data.id

    override fun getName(): String = data.name

    override fun getPosition(): Int = data.position

    override fun getSpaceCount(): Int = data.spaceCount

    override fun getJoinedSpacesCount(): Int = data.memberSpaceCount

    override val isVisibleToMembers: Boolean
        get() = data.isVisibleToMembers

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return data.enabledFeatures.getOrFallback(featureFlag)
    }

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
        return data.enabledFeatures.getOrFallback(featureFlag)
    }

    /**
     * A copy of the values is sorted by position, and spaces with equal positions keep their map
     * order. Kotlin's toSet on a list returns an insertion-ordered set, so the sorted order
     * survives.
     */
    override fun getFlexSpaces(): Set<SolmeBexTinyData> {
        return flexSpacesById.values
                .toList()
                .sortedBy { it.position }
                .toSet()
    }

    /**
     * Ids missing from this collection are skipped. The position is written onto the space object
     * itself, so every holder of that object sees the new value.
     */
    override fun repositionFlexSpaces(positionMap: Map<Long, Int>) {
        positionMap.forEach { (solmeBexId, position) ->
            flexSpacesById[solmeBexId]?.position = position
        }
    }

    /**
     * Any SolmeBexCollection with the same values counts as equal, including the same
     * position-sorted spaces.
     */
    override fun equals(other: Any?): Boolean {
        // Any SolmeBexCollection can compare equal, including EMPTY, if all the listed values
        // match.
        if (other !is SolmeBexCollection) return false

        return other.getId() == getId()
                && other.getName() == getName()
                && other.isVisibleToMembers == isVisibleToMembers
                && other.getSpaceCount() == getSpaceCount()
                && other.getPosition() == getPosition()
                && other.getJoinedSpacesCount() == getJoinedSpacesCount()
                && other.getFlexSpaces() == getFlexSpaces()
    }

    /**
     * Only the id is hashed, so collections that are equal always share a hash.
     */
    override fun hashCode(): Int = getId().hashCode()

    /**
     * Only name, position and spaceCount are copied, while memberSpaceCount and visibility keep
     * their old values.
     */
    override fun updateData(data: CollectionUpdatedData) {
        this.data.name = data.name
        this.data.position = data.position
        this.data.spaceCount = data.spaceCount
    }

    override fun reposition(newPosition: Int) {
        data.position = newPosition
    }

    /**
     * Any existing entry with the same id is replaced, and the space is then marked as belonging
     * to this collection.
     */
    override fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean) {
        flexSpacesById[space.id] = space
        if (incrementSpaceCount) {
            data.spaceCount++
        }
        // The joined count rises only when the current user is a member of the added space.
        if (User.current().isSolmeBexMember(space.id)) {
            data.memberSpaceCount++
        }
        space.collectionId = getId()
    }

    override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? {
        return flexSpacesById.remove(spaceId)?.also {
            // Counts change only if the id was in the map. With no count given, the old count
            // drops by one, so 5 becomes 4.
            data.spaceCount = newSpacesCount ?: (data.spaceCount - 1)
            if (User.current().isSolmeBexMember(spaceId)) {
                data.memberSpaceCount--
            }
        }
    }

    /**
     * Returns true only if the space was present. The space count is then taken from the event,
     * and memberSpaceCount is left unchanged.
     */
    override fun deleteSolmeBex(data: SpaceDeletedData): Boolean {
        return flexSpacesById.remove(data.spaceId)?.also {
            this.data.spaceCount = data.collectionSpaceCount
        } != null
    }

    /**
     * Inserts or replaces by id without changing any count or the space's collectionId.
     */
    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        flexSpacesById[solmeBexTinyData.id] = solmeBexTinyData
    }

    /**
     * Prints the collection line first, then one line per space in position order.
     */
    override fun toString(): String {
        return buildString {
            appendLine("{ Collection: id: ${data.id}, name: '${data.name}'")
            getFlexSpaces().forEach { space ->
                appendLine("SolmeBex: id: ${space.id}, name: '${space.name}'")
            }
            appendLine("}")
        }
    }
}
