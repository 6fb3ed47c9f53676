/*
 * Runs a one-time effect that dismisses the host's popup layout, passing the host's post method
 * into the dismiss call.
 */
package app.imagegallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl

/**
 * Dismisses the dialog's popup.
 */
@Composable
fun DismissPopupEffect(
    hostScope: SmallDialogScopeImpl
) {
    // Keyed on Unit, so the dismiss runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) {
        hostScope.popupLayoutState.dismiss(hostScope::post)
    }
}
