package com.syrino.android.features.course.constants

import com.google.gson.annotations.SerializedName

/**
 * Which sections start expanded, under the server's "table_of_contents_initial_expand_behavior"
 * names.
 */
enum class TableOfContentsExpandBehavior {
    @SerializedName("expand_all")
    EXPAND_ALL,
    @SerializedName("collapse_all")
    COLLAPSE_ALL,
    @SerializedName("expand_current")
    EXPAND_CURRENT
}
