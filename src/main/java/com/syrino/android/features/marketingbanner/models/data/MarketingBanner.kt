/*
 * Holds the current user's fetched marketing banner and wraps the network calls that load and
 * dismiss it. triggerFetch stores the response's item in bannerData and hands it to the caller,
 * and dismissBanner clears it once the server accepts. isEmpty reports whether an item is held.
 */
package com.syrino.android.features.marketingbanner.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.presenters.utils.SubscriptionHandler

class MarketingBanner private constructor() : BaseObservable() {

    var bannerData: MarketingBannerItem? = null

    companion object {
        @JvmStatic
        fun create(): MarketingBanner = MarketingBanner()
    }

    fun triggerFetch(handler: SubscriptionHandler, onSuccess: ((MarketingBannerItem?) -> Unit)? = null) {
        val user = User.current()

        // Signed-out users, non-positive ids and limited members make no request, and the callback
        // still receives null.
        if (user == null || user.id <= 0 || user.isLimitedMember()) {
            onSuccess?.invoke(null)
            return
        }

        // On failure, bannerData keeps its previous value while the callback receives null.
        NetworkPresenter.fetchMarketingBanner(
            handler,
            { data ->
                bannerData = data?.items
                onSuccess?.invoke(bannerData)
            },
            { onSuccess?.invoke(null) },
        )
    }

    fun isEmpty(): Boolean {
        return bannerData == null
    }

    fun clear() {
        bannerData = null
    }

    fun dismissBanner(handler: SubscriptionHandler, bannerId: Int, onSuccess: () -> Unit) {

        NetworkPresenter.dismissMarketingBanner(
            handler,
            bannerId,
            {
                // Clearing first means onSuccess already sees isEmpty() return true.
                clear()
                onSuccess.invoke()
            },
            { }
        )


    }
}
