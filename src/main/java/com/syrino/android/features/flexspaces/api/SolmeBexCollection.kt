/*
 * Defines what a collection of flex spaces exposes, plus default values derived from its counts.
 * Callers read the id, name, counts and the position-sorted set of spaces. They push changes
 * through the update, reposition, add, remove and delete methods. EMPTY answers every read with id
 * -1, an empty name, zero counts and no spaces, and it ignores every change.
 */
package com.syrino.android.features.flexspaces.api

import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData

interface SolmeBexCollection : FeatureFlagContainer {
    fun getId(): Long

    fun getName(): String

    fun getPosition(): Int

    fun getSpaceCount(): Int

    fun getJoinedSpacesCount(): Int

    /**
     * Counts the spaces that are not in the loaded set. For example, a spaceCount of 10 with 4
     * spaces loaded gives 6. The result is negative if more spaces are loaded than counted.
     */
    fun getRemainingSpacesLeftToDisplay(): Int {
        return getSpaceCount() - getFlexSpaces().size
    }

    val isVisibleToMembers: Boolean

    /**
     * True once at least one space is joined, whatever the total count.
     */
    val userHasJoinedAnySpace: Boolean
        get() = getJoinedSpacesCount() > 0

    /**
     * True when the joined count equals the total count, for example 5 of 5. It is also true when
     * both are zero.
     */
    val allJoinedSpacesDisplayed: Boolean
        get() = getSpaceCount() - getJoinedSpacesCount() == 0

    fun getFlexSpaces(): Set<SolmeBexTinyData>

    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)

    fun updateData(data: CollectionUpdatedData)

    // Sets the position of each flex space found in the map so they sort correctly
    fun repositionFlexSpaces(positionMap: Map<Long, Int>)

    // Updates this collection's own position
    fun reposition(newPosition: Int)

    // Adds a space to this collection
    fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean = true)

    // Removes a space from this collection
    fun removeSolmeBex(spaceId: Long, newSpacesCount: Int? = null): SolmeBexTinyData?

    fun deleteSolmeBex(data: SpaceDeletedData): Boolean

    /**
     * Every change method here does nothing, and removeSolmeBex and deleteSolmeBex both report
     * that nothing was removed.
     */
    object EMPTY : BaseObservable(), SolmeBexCollection {
        private val emptyId = -1L
        private val emptyName = String.empty()
        private val emptyFlexSpaces: Set<SolmeBexTinyData> = emptySet()

        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
            return false
        }

        override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
            return false
        }

        override fun getId(): Long {
            return emptyId
        }

        override fun getName(): String {
            return emptyName
        }

        override fun getPosition(): Int {
            return 0
        }

        override fun getSpaceCount(): Int {
            return 0
        }

        override fun getJoinedSpacesCount(): Int {
            return 0
        }

        override val isVisibleToMembers: Boolean
            get() = false

        override fun getFlexSpaces(): Set<SolmeBexTinyData> {
            return emptyFlexSpaces
        }

        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {

        }

        override fun updateData(data: CollectionUpdatedData) {

        }

        override fun repositionFlexSpaces(positionMap: Map<Long, Int>) {

        }

        override fun reposition(newPosition: Int) {

        }

        override fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean) {

        }

        override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? {
            return null
        }

        override fun deleteSolmeBex(data: SpaceDeletedData): Boolean {
            return false
        }
    }
}
