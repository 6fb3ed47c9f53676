/*
 * A full-screen Compose dialog that shows either a list of image assets or a single image URL. The
 * companion factories store the input in the fragment's argument Bundle. onCreate then reads those
 * arguments back and calls one of the view model's initialize methods. Content collects the view
 * model's uiState and renders ViewImageGalleryDialogScreen inside MNTheme. Arguments must be set
 * before the fragment is created, which the factories do when they build the instance.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel
import timber.log.Timber

/**
 * Dialog for viewing images in a gallery format
 * Supports both single image viewing and multi-image gallery navigation
 */
class ViewImageGalleryDialog : BaseComposePopup<ViewImageGalleryDialogModel>() {

    // Get ViewModel instance
    public override val viewModel: ViewImageGalleryDialogModel by viewModels(
        factoryProducer = { viewModelFactory { initializer { ViewImageGalleryDialogModel() } } }
    )

    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    @Composable
    public override fun Content() {
        // collectAsState turns the StateFlow into Compose state, so each new uiState value
        // recomposes the screen.
        val uiState by viewModel.uiState.collectAsState()

        MNTheme {
            ViewImageGalleryDialogScreen(
                uiState = uiState,
                model = viewModel
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set dialog style. The theme is specified in the style.
        setStyle(STYLE_NORMAL, R.style.viewImageGalleryDialogTheme)


        // Initialize based on what arguments were provided
        when {
            // The image list is checked first, so a Bundle holding both keys would ignore the URL
            // branch.
            arguments?.containsKey(ARG_IMAGES) == true -> {
                // The defaults here only apply if the key exists but its value cannot be read as
                // the expected type.
                val images: ArrayList<AssetData> = getArgumentSafe(ARG_IMAGES, arrayListOf())
                val selectedIndex = getArgumentSafe(ARG_SELECTED_INDEX, 0)
                viewModel.initializeWithImages(images, selectedIndex)
            }
            arguments?.containsKey(ARG_IMAGE_URL) == true -> {
                val url = getArgumentSafe(ARG_IMAGE_URL, "")
                // Only createUsingAvatarUrl stores this flag; createUsingUrl leaves it absent, so
                // it falls back to false.
                val isCircular = getArgumentSafe(ARG_IS_CIRCULAR, false)
                viewModel.initializeWithUrl(url, isCircular)
            }
            else -> {
                // rather than throwing an error, log it and start with an empty gallery
                Timber.w("ViewImageGalleryDialog created without valid arguments")

                // Only the list is passed here, so the selected index comes from
                // initializeWithImages' default parameter.
                viewModel.initializeWithImages(emptyList())
                return
            }
        }
    }

    companion object {

        private const val ARG_IMAGES = "images"
        private const val ARG_SELECTED_INDEX = "selected_index"
        private const val ARG_IMAGE_URL = "image_url"
        private const val ARG_IS_CIRCULAR = "is_circular"

        // Constructors
        @JvmStatic
        fun createFromQuickPost(card: QuickPostCard, selectedImageId: Long? = null): ViewImageGalleryDialog {
            val images = card.imageAssets

            // support one of many images
            val selectedIndex = when {
                images.isEmpty() -> 0               // doesn't matter its an empty array
                selectedImageId == null -> 0        // no selected image was specified so start at 0
                else -> {
                    val index = images.indexOfFirst { it.id == selectedImageId }
                    if (index < 0) 0 else index
                }
            }


            return createWithImages(images, selectedIndex)
        }

        /**
         * Create dialog with multiple images for gallery navigation
         */
        @JvmStatic
        fun createWithImages(
            images: List<AssetData>,
            selectedIndex: Int = 0
        ): ViewImageGalleryDialog {
            return ViewImageGalleryDialog().apply {
                // A freshly constructed fragment normally has no arguments yet, so a new Bundle is
                // created.
                arguments = (arguments ?: Bundle()).apply {
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value, and the List interface is not one.
                    putSerializable(ARG_IMAGES, ArrayList(images))
                    // This clamps the index into the valid range. With 3 images, 5 becomes 2 and
                    // -1 becomes 0. maxOf keeps the upper bound at 0 for an empty list, so
                    // coerceIn never gets a range whose maximum is below its minimum.
                    putSerializable(ARG_SELECTED_INDEX, selectedIndex.coerceIn(0, maxOf(images.size - 1, 0)))
                }
            }
        }

            /**
         * Create dialog for viewing URL/external photo
         */
        @JvmStatic
        fun createUsingUrl(url: String): ViewImageGalleryDialog {
            return ViewImageGalleryDialog().apply {
                // A blank URL is stored unchanged, so stripping and resizing only run on non-blank
                // input.
                val imgUrl = if (url.isBlank()) {
                   url
                } else {
                    // Query parameters are removed before the sized 2048x2048 FIT image path is
                    // built from the cleaned URL.
                    val cleanUrl = UrlUtil.stripAllQueries(url)
                    ImgUtil.generateImagePath(cleanUrl,
                        width = 2048,
                        height = 2048,
                        fit = ImageScale.FIT)
                }

                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(ARG_IMAGE_URL, imgUrl)
                }
            }
        }

        /**
         * Create dialog for viewing Avatar photo
         */
        @JvmStatic
        fun createUsingAvatarUrl(url: String): ViewImageGalleryDialog {
            // The URL is handled exactly as in createUsingUrl, but the circular flag is also set
            // to true.
            return ViewImageGalleryDialog().apply {
                val imgUrl = if (url.isBlank()) {
                    url
                } else {
                    val cleanUrl = UrlUtil.stripAllQueries(url)
                    ImgUtil.generateImagePath(cleanUrl,
                        width = 2048,
                        height = 2048,
                        fit = ImageScale.FIT)
                }

                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(ARG_IMAGE_URL, imgUrl)
                    putSerializable(ARG_IS_CIRCULAR, true)
                }
            }
        }
    }
}
