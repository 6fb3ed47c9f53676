package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName

/**
 * What an artifact holds; UNKNOWN has no wire name.
 */
enum class ArtifactKind {
    @SerializedName("html_page")
    HTML_PAGE,
    UNKNOWN;
}
