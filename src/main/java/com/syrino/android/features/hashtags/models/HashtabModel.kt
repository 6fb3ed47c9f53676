/*
 * Holds the state of the hashtag tab for one space. It has a lazily built, page-by-page source of
 * highlighted hashtags for that space's id. It also has a recycler model that starts in the
 * loading state and a tap handler that the fragment sets. Factory builds only this class.
 */
package com.syrino.android.features.hashtags.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.ui.components.recycler.RecyclerModel

class HashtabModel (
    val space: OwnableSpace,
    getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
) : ViewModel() {

    /**
     * The page size comes from AppConfig. spaceId is set inside the initializer, so no caller ever
     * sees the source unscoped.
     */
    val highlightedHashtags: HighlightedHashtags by lazy {
        HighlightedHashtags(PagePaginator(AppConfig.highlightedHashtagPageSize), getHighlightedHashtagsUseCase)
            .also { it.spaceId = space.id }
    }

    var hashtagSelectedHandler: MNConsumer<String>? = null

    val highlightedHashtagsModel: RecyclerModel by lazy {
        RecyclerModel().apply {
            // The list starts out shown as loading.
            showAsLoading = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        val space: OwnableSpace,
        val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws IllegalArgumentException.
            if (modelClass == HashtabModel::class.java) return HashtabModel(space, getHighlightedHashtagsUseCase) as T
            throw IllegalArgumentException("Model Class: $modelClass is not supported.")
        }
    }

}
