package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event

import com.syrino.android.features.content.shared.data.PostDetail

/** The post of a detail screen was fetched again; [postDetail] holds the new content. */
class PostContentFetchedEvent(val postDetail: PostDetail) : Event
