package app.composer.listeners

/**
 * The two call-to-action buttons of a promo card (left is the primary one, right the secondary
 * one) and the action of tapping the card itself.
 */
data class CallToActionState(
    val left: CallToActionButtonState = CallToActionButtonState(),
    val right: CallToActionButtonState = CallToActionButtonState(),
    val onAction: () -> Unit = {},
)
