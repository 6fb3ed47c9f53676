/*
 * Logs an error and dismisses the given gallery dialog; as a suspend operator it is called like a
 * function from a coroutine.
 */
package com.syrino.android.ui.dialogs

import timber.log.Timber

internal class EmptyImagesDismissAction(
    private val dialog: ViewImageGalleryDialog
) {
    suspend operator fun invoke() {
        Timber.e("Image Gallery Dialog opened without valid images!")
        dialog.dismiss()
    }
}
