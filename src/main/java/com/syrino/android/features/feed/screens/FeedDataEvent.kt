package com.syrino.android.features.feed.screens

/** Tells a feed screen that some of its data changed; [type] says which. */
class FeedDataEvent(val type: FeedUpdateType)
