package com.syrino.android.features.feed.constants

import com.google.gson.annotations.SerializedName

/**
 * How a feed sort pages: by page number or by position in the feed.
 */
enum class FeedPaginationStrategy {
    @SerializedName("page")
    PAGE,

    @SerializedName("position")
    POSITION,
}
