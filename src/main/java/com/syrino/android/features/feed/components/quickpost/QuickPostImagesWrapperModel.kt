/*
 * Builds the image gallery data for a quick post. The images come from a published card when one
 * is set, otherwise from a draft, otherwise the list is empty. Setting draftPost or
 * subscriptionHandler rewires the upload callbacks: cancel and retry exist only while both a draft
 * and a handler are present. The draft's asset-change callback marks the model dirty, and
 * quickPostImagesModel is rebuilt on every read, so a redraw picks up the current images.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryStyle
import com.syrino.android.ui.compose.components.post.QuickPostImagesModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Model to hold QuickPost images settings.
 * This is to simplify creating the gallery component data,
 * wrapping the QuickPostCard and DraftQuickPost objects, and related upload callbacks.
 */
class QuickPostImagesWrapperModel(
    var card: QuickPostCard? = null,
    var galleryStyle: MultiImageGalleryStyle = MultiImageGalleryStyle.DEFAULT,
    var showMoreIndicator: Boolean = true,
    var isEditing: Boolean = false,
) : BaseComponentModel<QuickPostImagesWrapperModel>() {

    var draftPost: DraftQuickPost? = null
        set(value) {
            field = value
            // Callbacks are rewired before markDirty, so the redraw already sees actions bound to
            // the new draft.
            updateDraftCallbacks()
            markDirty()
        }

    var subscriptionHandler: SubscriptionHandler? = null
        set(value) {
            field = value
            // There is no markDirty here, because the handler changes only which upload actions
            // exist and not the image list.
            updateDraftCallbacks()
        }

    var onImageClick: ((AssetData) -> Unit)? = null
    var onGalleryMoreClick: (() -> Unit)? = null
    var onRemoveImage: ((MultiImageGalleryItemModel) -> Unit)? = null

    var onCancelUpload: ((MultiImageGalleryItemModel) -> Unit)? = null
    var onRetryUpload: ((MultiImageGalleryItemModel) -> Unit)? = null

    private fun updateDraftCallbacks() {
        // Set up draft upload callbacks
        draftPost?.apply {
            val binder = subscriptionHandler
            // Whenever the draft reports an asset change, the model is marked dirty, so the getter
            // rebuilds the list on the next draw.
            onAssetChanged = MNAction {
                refreshAssetList()
            }

            // Retry passes the handler to the upload. Without one, both cancel and retry are
            // cleared, so the gallery offers neither.
            if (binder != null) {
                onCancelUpload = { item ->
                    cancelDraftUpload(item)
                }
                onRetryUpload = { item ->
                    retryDraftUpload(item, binder)
                }
            } else {
                onCancelUpload = null
                onRetryUpload = null
            }
        } ?: run {
            // Without a draft there is nothing to cancel or retry.
            onCancelUpload = null
            onRetryUpload = null
        }
    }

    val quickPostImagesModel: QuickPostImagesModel
        get() {
            // A card takes precedence over a draft when both are set.
            if (card != null) {
                return QuickPostImagesModel.fromQuickPostCard(
                    card = card!!,
                    showMoreIndicator = showMoreIndicator,
                    galleryStyle = galleryStyle
                )
            } else if (draftPost != null) {
                val uiImageAssets: MutableList<AssetData> = mutableListOf()
                val draftPost = draftPost!!
                // Pending uploads that failed are left out, as is any asset that is not an image.
                val assets = draftPost.getMultipleAssetsList(includePendingError = false).filter { it.isImage }
                uiImageAssets.addAll(assets)
                if (draftPost.hasUploadedImageAsset) {
                    val newAsset = draftPost.newAsset()
                    // The draft's new asset is appended only when no listed asset has the same id.
                    // For example, ids [a, b] with a new asset of id b stay [a, b], while a new
                    // asset of id c gives [a, b, c].
                    val isImageInList = uiImageAssets.isNotEmpty() && uiImageAssets.any { it.id == newAsset.id }
                    if (!isImageInList) {
                        uiImageAssets.add(draftPost.newAsset())
                    }
                }
                // This is computed from the final list, so it includes any appended new asset.
                val cardHasMore = uiImageAssets.hasMultipleItems()
                return QuickPostImagesModel(
                    imageAssets = uiImageAssets,
                    hasMultipleImages = cardHasMore,
                    showMoreIndicator = showMoreIndicator,
                    galleryStyle = galleryStyle
                )
            } else {
                // With neither a card nor a draft, the gallery is empty but keeps the style and
                // more-indicator settings.
                return QuickPostImagesModel(
                    imageAssets = emptyList(),
                    hasMultipleImages = false,
                    showMoreIndicator = showMoreIndicator,
                    galleryStyle = galleryStyle
                )
            }
        }

    fun refreshAssetList() {
        markDirty()
    }

    /** Drops a pending image of the draft; the gallery redraws when it was found. */
    fun cancelDraftUpload(item: MultiImageGalleryItemModel) {
        // The gallery redraws only when a draft exists and its cancel call returns true.
        if (draftPost?.cancelImageUpload(item.id) == true) refreshAssetList()
    }

    /** Sends a failed image of the draft again; the gallery redraws as the upload goes on. */
    fun retryDraftUpload(item: MultiImageGalleryItemModel, handler: SubscriptionHandler) {
        draftPost?.retryImageUpload(item.id, handler, MNAction { refreshAssetList() }, MNConsumer { error -> DialogUtil.showError(error) })
        // This redraw runs at once, in addition to the progress callback. Upload errors are shown
        // in an error dialog instead of being thrown.
        refreshAssetList()
    }
}
