/*
 * Holds the settings for the article card and the two web view callbacks required by
 * HtmlDrivenContent, which ArticleComposite invokes on page load and on scroll. The minimum height
 * is derived from the card and the host mode.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.utils.HtmlDrivenContent

class ArticleCompositeModel : PostCardCompositeModel<ArticleCompositeModel, ArticleCard>(), HtmlDrivenContent {
    override var onWebViewWindowLoaded: MNAction? = null
    /**
     * Receives each scrollY value that the composite forwards from its web view.
     */
    override var onScrollRedirect: ((scrollY: Int) -> Unit)? = null

    // Computed on every read; assignments are ignored
    override var minimumHeight: MNDimen
        get() = if (cardModel.hasMainImage() && feedHost.isHostDetailMode()) {
            MNDimen.fromDimensionRes(R.dimen.minimum_hero_image_height)
        } else {
            MNDimen.ZERO
        }
        set(_) {}
}
