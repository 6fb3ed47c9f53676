/*
 * Scrolls a Compose scroll scope by a fixed pixel amount, and negative values scroll backwards.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.foundation.gestures.ScrollScope

internal class ScrollByAmountCoroutine(private val scrollDelta: Int) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(receiver: ScrollScope) {
        receiver.scrollBy(scrollDelta.toFloat())
    }
}
