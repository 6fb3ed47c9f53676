package com.syrino.android.features.feed.constants

import androidx.annotation.IntDef

/**
 * Where a feed card is shown, as the host context Int of its FeedScreenHost: -1 is no feed, 10 is
 * the post detail screen, other values are feeds.
 */
@IntDef(value = [FeedContext.NONE, FeedContext.DETAIL])
@Retention(AnnotationRetention.SOURCE)
annotation class FeedContext {
    companion object {
        const val NONE = -1
        const val DETAIL = 10

        @JvmStatic
        fun isValidContext(feedContext: Int) = feedContext != NONE

        @JvmStatic
        fun isDetailMode(feedContext: Int) = feedContext == DETAIL
    }
}
