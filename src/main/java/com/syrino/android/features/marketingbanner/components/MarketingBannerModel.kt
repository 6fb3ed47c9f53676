/*
 * Pairs one banner item's display fields with the two actions a banner UI can trigger: a button
 * click, which receives a web URL and an app link, and a dismiss. The companion factory copies
 * every field of a MarketingBannerItem unchanged and attaches the caller's callbacks.
 */
package com.syrino.android.features.marketingbanner.components

import com.syrino.android.features.marketingbanner.data.MarketingBannerItem

data class MarketingBannerModel(
    val id: Int,
    val title: String,
    val description: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val appLinkUrl: String? = null,
    val permanentlyDismissible: Boolean = false,
    val onButtonClick: (url: String, appLinkUrl: String) -> Unit,
    val onDismiss: () -> Unit
) {
    companion object {
        /**
         * Nullable fields pass through as null, but onButtonClick takes non-null strings, so a
         * caller must resolve null URLs before invoking it.
         */
        fun fromBannerData(
            bannerData: MarketingBannerItem,
            onButtonClick: (url: String, appLinkUrl: String) -> Unit,
            onDismiss: () -> Unit
        ) = MarketingBannerModel(
            id = bannerData.id,
            title = bannerData.title,
            description = bannerData.description,
            buttonText = bannerData.buttonText,
            buttonUrl = bannerData.buttonUrl,
            appLinkUrl = bannerData.appLinkUrl,
            permanentlyDismissible = bannerData.permanentlyDismissible,
            onButtonClick = onButtonClick,
            onDismiss = onDismiss
        )
    }
}
