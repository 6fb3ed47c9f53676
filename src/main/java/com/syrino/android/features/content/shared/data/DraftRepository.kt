/*
 * Keeps drafts in one in-memory map for the whole process, keyed by UUID strings from generateKey,
 * so a draft can be passed around by key. get returns null for unknown or removed keys.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.models.utils.IdFactory

object DraftRepository
{
    private val drafts: MutableMap<String, BaseDraft>

    init
    {
        drafts = mutableMapOf()
    }

    // Public Functions
    // ---------------------------------------------------------------------------------------------

    fun generateKey() : String
    {
        return IdFactory.generateUuid()
    }

    operator fun set(key: String, draft: BaseDraft)
    {
        // Setting an existing key replaces the earlier draft.
        drafts[key] = draft
    }

    operator fun get(key: String): BaseDraft?
    {
        return drafts[key]
    }

    fun remove(key: String)
    {
        drafts.remove(key)
    }
}
