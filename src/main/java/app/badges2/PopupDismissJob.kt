/*
 * Suspending wrapper that dismisses the popup layout and passes action to dismiss.
 */
package app.badges2

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

suspend fun PopupLayoutState.dismissPopupJob(action: () -> Unit) {
    dismiss(action)
}
