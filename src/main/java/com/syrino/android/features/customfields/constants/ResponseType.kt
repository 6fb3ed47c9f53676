package com.syrino.android.features.customfields.constants

import com.google.gson.annotations.SerializedName

/**
 * How members answer a custom profile field, under the server's "custom_field_response_type"
 * names (typeName is that name, as sent in requests). Answers picked from a fixed set (dropdowns,
 * badges, tags) group members into segments; free text does not.
 */
enum class ResponseType(val typeName: String) {
    @SerializedName("short_text")
    SHORT_TEXT("short_text"),
    @SerializedName("long_text")
    LONG_TEXT("long_text"),
    @SerializedName("dropdown_single_select")
    DROPDOWN_SINGLE_SELECT("dropdown_single_select"),
    @SerializedName("dropdown_multi_select")
    DROPDOWN_MULTI_SELECT("dropdown_multi_select"),
    @SerializedName("badge")
    BADGE("badge"),
    @SerializedName("tag")
    TAG("tag");

    fun isCustomFieldSegment(): Boolean = this != SHORT_TEXT && this != LONG_TEXT
}
