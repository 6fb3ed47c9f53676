/*
 * Checks and changes a RecyclerView's scroll position at its ends, either jumping or animating to
 * the first or last adapter item.
 */
package com.syrino.android.extensions

import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

/**
 * Direction 1 is downward, so having no room to scroll down means the bottom is showing.
 */
fun RecyclerView.isScrolledToBottom(): Boolean {
    return !canScrollVertically(1)
}

fun RecyclerView.isScrolledToTop(): Boolean {
    return !canScrollVertically(-1)
}

fun RecyclerView.scrollToBottom() {
    // The last index is itemCount - 1; without an adapter, a warning is logged and nothing
    // scrolls.
    val ln = adapter?.itemCount ?: run {
        Timber.w("Can't scroll to bottom of RecyclerView without an Adapter!")
        return
    }
    scrollToPosition(ln - 1)
}

fun RecyclerView.scrollToTop() {
    adapter ?: run {
        Timber.w("Can't scroll to top of RecyclerView without an Adapter!")
        return
    }
    scrollToPosition(0)
}

fun RecyclerView.smoothScrollToBottom() {
    val ln = adapter?.itemCount ?: run {
        Timber.w("Can't scroll to bottom of RecyclerView without an Adapter!")
        return
    }
    smoothScrollToPosition(ln - 1)
}

fun RecyclerView.smoothScrollToTop() {
    adapter ?: run {
        Timber.w("Can't scroll to top of RecyclerView without an Adapter!")
        return
    }
    smoothScrollToPosition(0)
}
