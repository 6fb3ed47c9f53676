package com.syrino.android.data.constants

/**
 * Which ends of a list load more pages as they are reached.
 */
enum class InfiniteLoadStrategy {
    NONE,
    FORWARD,
    BACKWARD,
    BOTH
}
