/*
 * Loads the text enhancement types through TextEnhancementTypes; the first callback posts a
 * STRING_ENHANCEMENT_TYPES_UPDATE event to itemDataUpdated, and the second does nothing.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.textenhancement.data.TextEnhancementTypes

internal suspend fun PostFragment.fetchTextEnhancementTypes() {
    TextEnhancementTypes.getOrFetchTypes(
        { itemDataUpdated(FeedDataEvent(FeedUpdateType.STRING_ENHANCEMENT_TYPES_UPDATE)) },
        {}
    )
}
