/*
 * Shows a full-screen dialog with one image, taken from a URL passed as an argument.
 * createUsingUrl stores the URL in the arguments bundle. onCreateView strips the URL's query,
 * builds an image path fitted to 2048 by 2048, wires the back and more-options buttons, and loads
 * the image. The spinner is hidden from the load callback. An empty path dismisses the dialog at
 * once.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.load
import com.syrino.android.features.carousel.populators.MoreOptionsClickListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import timber.log.Timber
import java.io.Serializable

class ViewImageDialog : MBDialog() {

    companion object {
        @JvmStatic
        fun createUsingUrl(url: String): ViewImageDialog {
            val dialog = ViewImageDialog()
            // Keeps any arguments already set on the new dialog and adds the URL to them under
            // "image_url".
            val arguments = dialog.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>("image_url" to url)
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ShortestDog_ViewImageDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.view_image_dialog, container, false)
        val b = ViewImageDialogBinding.bind(root)
        val url = getArgumentSafe<String>("image_url", "")
        // Queries are removed before the path is built, so the path rests only on the bare URL.
        val imageUrl = UrlUtil.stripAllQueries(url)
        val imagePath = ImgUtil.generateImagePath(imageUrl, 2048, 2048, ImageScale.FIT)
        b.backButton.setOnClickListener { dismiss() }
        b.moreButton.setOnClickListener(MoreOptionsClickListener(this, imagePath))
        if (imagePath.isNotEmpty()) {
            // The spinner stays visible until the load callback runs and hides it.
            b.fullImageView.load(imagePath, R.color.c_transparent, true, {
                b.spinner.visibility = View.GONE
            })
        } else {
            Timber.e("View Image Dialog opened without a valid image URL!")
            // The root view is still inflated and returned below even though the dialog is being
            // dismissed.
            dismiss()
        }
        return root
    }
}
