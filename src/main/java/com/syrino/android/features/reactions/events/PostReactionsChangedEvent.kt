/*
 * Signals that reactions on a post changed, carrying only its id.
 */
package com.syrino.android.features.reactions.events

import com.syrino.android.app.events.Event

data class PostReactionsChangedEvent(
    val postId: Long
) : Event
