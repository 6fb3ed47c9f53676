/*
 * Names what a post tag points at; Gson maps each JSON name to a constant and leaves the field
 * null for names it doesn't know.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * The kind of thing a post tag points at.
 */
enum class TagType {
    @SerializedName("Network")
    NETWORK,

    /**
     * This JSON name does not match the constant's name, so a rename must keep both as they are.
     */
    @SerializedName("SolmeBex")
    FLEX_SPACE,

    @SerializedName("Segment")
    SEGMENT,

    @SerializedName("Question")
    QUESTION,

    @SerializedName("Poll")
    POLL,

    @SerializedName("Article")
    ARTICLE,

    @SerializedName("Event")
    EVENT,

    @SerializedName("SectionPlaceholder")
    SECTION_PLACEHOLDER
}
