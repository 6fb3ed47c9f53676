package mainfragment

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem

/**
 * Buttons of the dialog that confirms closing a marketing banner for good: kind 0 (confirm) tracks
 * a permanent close and dismisses the banner on the server; any other kind (cancel) keeps the
 * banner as it is.
 */
class BannerCloseConfirmAction(
    private val fragment: MainFragment,
    private val banner: MarketingBannerItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.viewModel.trackBannerClose(banner, true)
                fragment.viewModel.dismissMarketingBannerPermanently(banner)
            }
            else -> { }
        }
    }
}
