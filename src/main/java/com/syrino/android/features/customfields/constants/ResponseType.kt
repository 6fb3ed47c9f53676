package com.syrino.android.features.customfields.constants

import com.google.gson.annotations.SerializedName

/**
 * How members answer a custom profile field, under the server's "custom_field_response_type"
 * names. Answers picked from a fixed set (dropdowns, badges, tags) group members into segments;
 * free text does not.
 */
enum class ResponseType {
    @SerializedName("short_text")
    SHORT_TEXT,
    @SerializedName("long_text")
    LONG_TEXT,
    @SerializedName("dropdown_single_select")
    DROPDOWN_SINGLE_SELECT,
    @SerializedName("dropdown_multi_select")
    DROPDOWN_MULTI_SELECT,
    @SerializedName("badge")
    BADGE,
    @SerializedName("tag")
    TAG;

    fun isCustomFieldSegment(): Boolean = this != SHORT_TEXT && this != LONG_TEXT
}
