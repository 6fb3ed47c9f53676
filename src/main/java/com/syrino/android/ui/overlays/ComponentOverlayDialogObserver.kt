package com.syrino.android.ui.overlays

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties an overlay and the dialog that carries it to an activity: when the activity is destroyed
 * both are dismissed, so neither leaks its window.
 */
class ComponentOverlayDialogObserver(
    private val dialog: Dialog,
    private val overlay: ComponentOverlay
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (overlay.isShowing) overlay.dismiss()
        if (dialog.isShowing) dialog.dismiss()
    }
}
