package com.syrino.android.models.global

import com.syrino.android.models.configs.Coachmarks
import com.syrino.android.models.utils.SharedPrefUtil

/**
 * Singleton that holds all the coachmark values
 */
object CoachmarksModel {
    private val coachmarkShownFlags: HashMap<String, Boolean> = HashMap<String, Boolean>()
    private val coachmarkSpaceIds: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>()

    init {
        val keys = Coachmarks.getAllBooleanKeys()
        for (key in keys) {
            // Defaulting to true means a coachmark with no stored value counts as not yet shown,
            // so it appears on first run.
            val shown = SharedPrefUtil.getBoolean(key, true)
            coachmarkShownFlags[key] = shown
        }

        val setKeys = Coachmarks.getAllSetKeys()
        for (setKey in setKeys) {
            val ids = SharedPrefUtil.getStringSet(setKey, HashSet<String>())
            // toMutableSet builds a separate set, so later add calls change only this in-memory
            // copy.
            coachmarkSpaceIds[setKey] = ids.toMutableSet()
        }
    }

    /**
     * Set the shown coachmark to false
     * (stored in memory and shared preferences)
     */
    fun markCoachmarkShown(coachmarkKey: String) {
        // Besides skipping a redundant write, this guard means unknown keys are never stored,
        // since they already read as false.
        if (shouldShowCoachmark(coachmarkKey)) {
            coachmarkShownFlags[coachmarkKey] = false
            SharedPrefUtil.putBoolean(coachmarkKey, false)
        }
    }

    /**
     * Check if provided coachmark should be shown
     * (Search in current memory Hashmap)
     */
    fun shouldShowCoachmark(coachmarkKey: String): Boolean {
        // Only keys loaded from getAllBooleanKeys can return true; any other key defaults to false
        // and is never shown.
        return coachmarkShownFlags.getOrDefault(coachmarkKey, false)
    }

    /**
     * Check if provided coachmark should be shown for the given space
     * (Search in current memory Hashmap)
     */
    fun shouldShowCoachmark(coachmarkKey: String, spaceId: Long): Boolean {
        val spaceIds = coachmarkSpaceIds[coachmarkKey]

        // True when no set exists for the key or the space is absent; only a recorded space id
        // suppresses it.
        return spaceIds?.contains(spaceId.toString()) != true
    }

    /**
     * Record the coachmark as shown for the given space
     * (stored in memory and shared preferences)
     */
    fun markCoachmarkShown(coachmarkKey: String, spaceId: Long) {
        if (shouldShowCoachmark(coachmarkKey, spaceId)) {
            // Keys not loaded at startup get their set created on first use.
            if (!coachmarkSpaceIds.containsKey(coachmarkKey)) {
                coachmarkSpaceIds[coachmarkKey] = HashSet<String>()
            }

            val spaceIdString = spaceId.toString()
            coachmarkSpaceIds[coachmarkKey]?.add(spaceIdString)

            SharedPrefUtil.addStringSetEntry(coachmarkKey, spaceIdString)
        }
    }
}
