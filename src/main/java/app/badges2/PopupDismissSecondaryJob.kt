/*
 * Suspending wrapper around the popup layout's dismiss call, with action passed straight through.
 */
package app.badges2

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

suspend fun PopupLayoutState.dismissPopupSecondaryJob(action: () -> Unit) {
    dismiss(action)
}
