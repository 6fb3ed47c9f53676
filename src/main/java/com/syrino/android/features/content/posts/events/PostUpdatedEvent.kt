package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.data.json.FeedData

/**
 * A post was changed; feedData holds the post as it is now.
 */
class PostUpdatedEvent(val feedData: FeedData) : Event
