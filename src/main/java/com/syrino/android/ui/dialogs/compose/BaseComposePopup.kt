package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Dialog whose entire view is a ComposeView that renders [Content]. Subclasses supply the model
 * through [viewModel].
 */
abstract class BaseComposePopup<out T : BaseComposePopupModel> : MBDialog() {
  protected abstract val viewModel: T
  private val viewCompositionStrategy = ViewCompositionStrategy.Default

  @Composable
  protected abstract fun Content()

  /** Closes the popup (its close button, or when there is nothing left to show). */
  fun onClose() = dismiss()

  /** The user tried to leave the popup (outside tap, back): it closes. */
  open fun onAttemptClose() = onClose()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext())
      .apply {
        // Consume all window insets
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, _ -> WindowInsetsCompat.CONSUMED }
        // The Default strategy disposes the composition when the view is detached from its window.
        setViewCompositionStrategy(viewCompositionStrategy)
        setContent { this@BaseComposePopup.Content() }
      }
  }
}
