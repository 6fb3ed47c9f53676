package com.syrino.android.features.course.constants

import com.google.gson.annotations.SerializedName

/**
 * How a course lays out its table of contents, under the server's
 * "table_of_contents_display_style" names.
 */
enum class TableOfContentsDisplayType {
    @SerializedName("simple")
    SIMPLE,
    @SerializedName("list")
    LIST,
    @SerializedName("grid")
    GRID
}
