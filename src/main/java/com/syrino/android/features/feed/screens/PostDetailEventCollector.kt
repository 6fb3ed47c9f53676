/*
 * Suspends while collecting the fragment's event bus, handing each event to a CommentEventHandler
 * built from the comment component, fragment and adapter.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.detail.comments.components.CommentComponent
import app.compose.lambda.CommentEventHandler

class PostDetailEventCollector(
    val component: CommentComponent,
    val handler: PostDetailAdapter,
    val fragment: LegacyPostDetailFragment
) {
    suspend operator fun invoke() {
        fragment.eventBus.subscribe().collect(CommentEventHandler(component, fragment, 2, handler))
    }
}
