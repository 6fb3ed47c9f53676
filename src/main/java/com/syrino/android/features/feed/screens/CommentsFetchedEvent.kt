package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event

/** A page of comments arrived; [isTopLevelFetch] is true for the post's own (first-level) comments. */
class CommentsFetchedEvent(val isTopLevelFetch: Boolean) : Event
