package com.syrino.android.ui.overlays

import android.app.Dialog
import android.view.View

/**
 * Shows an overlay inside the window of the dialog that carries it, once the anchor view has been
 * laid out. Nothing happens if the dialog was closed in the meantime.
 */
class ComponentOverlayShowAction(
    private val dialog: Dialog,
    private val overlay: ComponentOverlay,
    private val anchorView: View?
) : Runnable {
    fun start() {
        val anchor = anchorView
        if (anchor != null) anchor.post(this) else run()
    }

    override fun run() {
        val window = dialog.window ?: return
        if (!dialog.isShowing || overlay.isShowing) return
        overlay.showAtLocation(window.decorView, overlay.gravity, 0, 0)
    }
}
