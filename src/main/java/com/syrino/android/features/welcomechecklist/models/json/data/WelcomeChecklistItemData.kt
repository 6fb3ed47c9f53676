/*
 * Reads one checklist entry from JSON. Exactly one of four private pointer fields is expected to
 * be filled, and callers see it only through the is-flags and the getters, which never return
 * null.
 */
package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData

/**
 * One welcome checklist entry: whether it is done, and the post, space or suggestion it points at.
 */
class WelcomeChecklistItemData : JsonData() {
    @SerializedName("id")
    var id: String = DEFAULT_STRING

    @SerializedName("completed")
    var completed: Boolean = false

    /**
     * Private, so callers go through isPost and post instead of handling null.
     */
    @SerializedName("post")
    private var postData: PostData? = null

    @SerializedName("space")
    private var spaceData: SolmeBexTinyData? = null

    @SerializedName("onboarding_pointer")
    private var pointerData: SuggestionData? = null

    @SerializedName("custom_onboarding_pointer")
    private var customPointerData: CustomSuggestionData? = null

    val isPost: Boolean get() = postData != null
    val isSolmeBex: Boolean get() = spaceData != null
    /**
     * True for either kind of suggestion, plain or custom.
     */
    val isSuggestion: Boolean get() = customPointerData != null || pointerData != null

    /**
     * A missing post or space yields a new empty object, so callers check isPost or isSolmeBex
     * first.
     */
    val post: PostData get() = postData ?: PostData()
    val solmeBex: SolmeBexTinyData get() = spaceData ?: SolmeBexTinyData()

    /** A custom suggestion wins over a plain one. */
    val suggestion: SuggestionData get() = customPointerData ?: pointerData ?: SuggestionData()

    /**
     * Only the id decides emptiness; an item with a blank id is empty even if a pointer is set.
     */
    override fun isEmpty() = id.isBlank()
}
