package com.syrino.android.ui.compose.components.milerix

/**
 * Receiver of the embedded link content functions; it carries the style they size and type from.
 */
interface EmbeddedLinkScope {
    val style: EmbeddedLinkStyle
}
