/*
 * Component for an unsupported attachment: it supplies only its layout and leaves initialization,
 * rendering and population empty, so the view shows only what that layout defines.
 */
package com.syrino.android.features.media.attachments.unsupported

import android.view.View

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class UnsupportedAttachmentComponent(
    model: UnsupportedAttachmentModel
) : BaseComponent<UnsupportedAttachmentComponent, UnsupportedAttachmentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_unsupported_blast_media_attachment

    override fun onInitializeLayout(view: View) {

    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
    }
}
