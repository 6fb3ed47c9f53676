package com.syrino.android.features.carousel.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.PromptData
import com.syrino.android.ui.fragments.MBFragment

/**
 * A tap on an advertisement prompt's image or call to action: the prompt (of a card with several)
 * is marked as being handled, the ad click is logged and the prompt's link opens in the app.
 */
fun openFunnelForPrompt(fragment: MBFragment?, prompt: PromptData, holder: RecyclerView.ViewHolder) {
    val adapter = holder.bindingAdapter as? AdvertisementCardAdapter
    if (adapter != null && adapter.advertisementCard.hasMultiplePrompts()) {
        adapter.advertisementCard.getPromptSet().markPromptAsHandling()
    }
    LegacyAnalytics.sendAdClickEvent(prompt.advertisementId, MNAction { })
    DeepLinkManager.handleLink(prompt.link, true, true, true)
}
