/*
 * Describes a call-to-action button as an immutable value whose defaults give an idle button with
 * no title and a no-op click.
 */
package app.composer.listeners

import com.syrino.android.app.models.strings.MNString

data class CallToActionButtonState(
    val type: ButtonVariant = ButtonVariant.NONE,
    val title: MNString = MNString.EMPTY,
    val isLoading: Boolean = false,
    val clickHandler: (Any?) -> Unit = { },
) {
    fun withLoading(isLoading: Boolean): CallToActionButtonState = copy(isLoading = isLoading)
}
