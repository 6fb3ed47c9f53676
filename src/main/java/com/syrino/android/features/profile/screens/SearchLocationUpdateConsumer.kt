/*
 * Each variant casts its argument to the type it expects, so a value of any other type throws
 * ClassCastException before anything else runs.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Callbacks of [SearchLocationFragment]: variant 0 handles a failed location update,
 * any other variant scrolls the result list back to the top.
 */
class SearchLocationUpdateConsumer(
  private val fragment: SearchLocationFragment,
  private val variant: Int,
) : MNConsumer<Any?>, Serializable {
  public override fun acceptThrows(value: Any?) {
    when (variant) {
      0 -> {
        var error: CommandError = value as CommandError
        Timber.d("Failed to update Location: %s", error.message)
        LoadingDialog.close()
        // The flag is cleared before the error dialog appears, so saving is no longer marked as in
        // progress once the update has failed.
        this.fragment.isSaving = false
        DialogUtil.showError(error)
      }
      else -> {
        // The cast only checks the argument's type, so a value that is not a TextGutterModel
        // throws before the list scrolls.
        value as TextGutterModel
        this.fragment.locationListComponent.scrollToPosition(0)
      }
    }
  }
}
