package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * Small dialog whose header, footer and drag handle all come from [viewModel]. Subclasses provide
 * only [Body].
 */
abstract class BaseSmallDialog<out T : SmallDialogModel>(
  popupLayoutState: PopupLayoutState? = null,
  private val modifier: Modifier = Modifier,
  private val onDismiss: () -> Unit = {},
) : BaseComposePopup<T>() {
  // Falls back to a default layout state when none is supplied
  val popupLayoutState: PopupLayoutState = popupLayoutState ?: PopupLayoutState(true)

  /** Runs the dismiss callback the dialog was built with; the dialog itself stays shown. */
  fun onDismiss() = onDismiss.invoke()

  @Composable
  override fun Content() {
    // Wrapped in MNTheme so SmallDialog and Body can read MNTheme values.
    MNTheme {
      SmallDialog(
        popupLayoutState = popupLayoutState,
        modifier = modifier,
        header = viewModel.header,
        footer = viewModel.footer,
        hasDragHandle = viewModel.hasDragHandle,
        onDismiss = onDismiss,
        Body = { Body() },
      )
    }
  }

  // Runs with SmallDialogScope as receiver, inside the SmallDialog layout.
  @Composable
  abstract fun SmallDialogScope.Body()
}
