package com.syrino.android.features.detail.constants

/**
 * Look of the "next post" card below a course post: the next post is open, still locked, or this
 * is the last post.
 */
enum class PostNavigationCardStyle {
    UNLOCKED,
    LOCKED,
    LAST,
}
