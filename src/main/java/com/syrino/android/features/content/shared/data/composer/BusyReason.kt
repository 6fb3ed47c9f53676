package com.syrino.android.features.content.shared.data.composer

/**
 * Why the composer is busy; ComposerSession reports the first of its entries that is in
 * progress. The code names no reason yet, so there are no entries.
 */
enum class BusyReason
