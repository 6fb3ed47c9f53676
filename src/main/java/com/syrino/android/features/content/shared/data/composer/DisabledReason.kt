package com.syrino.android.features.content.shared.data.composer

/**
 * Why the composer is disabled. The code names no reason yet, so there are no entries.
 */
enum class DisabledReason
