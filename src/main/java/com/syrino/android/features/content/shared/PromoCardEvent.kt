package com.syrino.android.features.content.shared

/**
 * Events a promo card sends to its listeners: the card was closed, or its pending invite was
 * accepted.
 */
enum class PromoCardEvent {
    CLOSE,
    ACCEPT_INVITE,
}
