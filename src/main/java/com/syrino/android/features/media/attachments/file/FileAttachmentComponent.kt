/*
 * Renders a FileAttachmentModel's file. Taps anywhere on the row go to the model, and each
 * populate pass copies name, icon color and subtitle into the file view. The remove button is
 * shown only when editing is allowed.
 */
package com.syrino.android.features.media.attachments.file

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FileAttachmentComponent(model: FileAttachmentModel)
    : BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model)
{
    private val viewBinding by AutoComponentViewBinding(this, ComponentFileAttachmentBinding::bind)

    override fun onInitializeLayout(view: View)
    {
        viewBinding.root.setOnClickListener { model.onAttachmentTapped() }
    }

    override fun onRenderLayout()
    {

    }

    override fun getLayoutResource() = R.layout.component_file_attachment

    override fun onPopulateView()
    {
        val fileAttachment = model.fileAttachment
        viewBinding.fileView.apply {
            setFileName(fileAttachment.fileName)
            setIconColor(fileAttachment.iconColor)
            setSubtitle(fileAttachment.subtitle)
            // The remove listener is set only when the model has one; otherwise nothing is set
            // here.
            model.onRemoveAttachment?.let { setRemoveButtonClickListener(it) }
            toggleRemoveButton(model.allowEdit)
        }
    }
}
