package com.syrino.android.features.theme.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The theme colors of one mode (light or dark), as hex strings, each with the server's flag for
 * whether the color is bright.
 */
class ThemeColorsData : JsonData() {
    @SerializedName("header") var header: String = ""
    @SerializedName("button") var button: String = ""
    @SerializedName("link") var link: String = ""

    @SerializedName("is_header_bright") var isHeaderBright: Boolean = false
    @SerializedName("is_button_bright") var isButtonBright: Boolean = false
    @SerializedName("is_link_bright") var isLinkBright: Boolean = false

    /** Empty when no color is set; a partial theme still resolves, with fallbacks for the rest. */
    override fun isEmpty(): Boolean = header.isBlank() && button.isBlank() && link.isBlank()
}
