package app.feed

import com.syrino.android.features.feed.models.CardRemovalReason

/**
 * Diagnostic history of one feed card: how often it was stored and removed, and when and why it
 * was last removed.
 */
class CardHistoryEntry {
    var stores = 0
    var removes = 0
    var lastStoredAt = 0L
    var lastRemovedAt = 0L
    var lastRemovalReason: CardRemovalReason? = null
}
