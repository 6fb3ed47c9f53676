/*
 * Maps a space's kind from its JSON string and classifies it for ownership and tagging. The value
 * field repeats each serialized string so the wire text is available at runtime.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

enum class SpaceType(val value: String) {
    @SerializedName("Network")
    NETWORK("Network"),

    @SerializedName("SolmeBex")
    FLEX_SPACE("SolmeBex"),

    @SerializedName("Segment")
    SEGMENT("Segment"),

    @SerializedName("Live Space")
    LIVE_SPACE("Live Space");

    companion object {
        /**
         * True only for NETWORK and FLEX_SPACE.
         */
        fun isOwnableType(spaceType: SpaceType): Boolean {
            return spaceType == NETWORK || spaceType == FLEX_SPACE
        }

        /**
         * A null input and LIVE_SPACE both yield null, so callers must handle a missing tag type.
         */
        fun toTagType(spaceType: SpaceType?): TagType? {
            return when (spaceType) {
                NETWORK -> TagType.NETWORK
                FLEX_SPACE -> TagType.FLEX_SPACE
                SEGMENT -> TagType.SEGMENT
                LIVE_SPACE -> null
                else -> null
            }
        }
    }
}
