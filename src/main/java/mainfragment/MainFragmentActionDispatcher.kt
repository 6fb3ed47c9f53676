/*
 * Routes one-argument callbacks from MainFragment to its view model, with the action fixed by kind
 * at construction: 0 changes page, 1 switches tab, 2 handles a marketing banner close, and any
 * other kind rerenders the tabs after a private chat event. Page and tab changes are launched in
 * the fragment's lifecycleScope, so they stop when that scope is cancelled. Every branch returns
 * Unit.
 */
package mainfragment

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.ui.dialogs.compose.SmallDialog

import kotlinx.coroutines.launch

// MainFragment callbacks; kind selects page change, tab switch, banner close or private chat event
class MainFragmentActionDispatcher(private val fragment: MainFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val page = p1 as Int
                fragment.lifecycleScope.launch { fragment.viewModel.onPageChange(page) }
            }
            1 -> {
                val tab = p1 as BottomNavigationTab
                fragment.lifecycleScope.launch { fragment.viewModel.switchToTab(tab) }
            }
            // A permanently dismissible banner first shows a dialog; confirm gets
            // BannerCloseConfirmAction kind 0 and cancel gets kind 1, both over the same banner.
            2 -> if ((p1 as MarketingBannerItem).permanentlyDismissible)
                SmallDialog.showInfo(
                    MNString.fromStringRes(com.syrino.android.core.R.string.dont_allow_toolbar_device),
                    MNString.fromStringRes(com.syrino.android.core.R.string.dont_allow_toolbar_desc),
                    MNString.fromStringRes(com.syrino.android.core.R.string.confirm),
                    BannerCloseConfirmAction(fragment, p1, 0),
                    MNString.fromStringRes(com.syrino.android.core.R.string.cancel),
                    BannerCloseConfirmAction(fragment, p1, 1)
                )
            else {
                // Other banners are tracked as closed with false and hidden at once, with no
                // dialog.
                fragment.viewModel.trackBannerClose(p1, false)
                fragment.viewModel.hideMarketingBanner()
            }
            else -> {
                // The cast only checks the argument type; the event's contents are not read.
                p1 as PrivateChatEvent
                fragment.rerenderTabs(false)
            }
        }
        return Unit
    }
}
