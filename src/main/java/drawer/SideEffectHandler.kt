/*
 * Turns a drawer side effect into the matching app action, such as the network switcher, the
 * network details dialog, a custom link, a live broadcast or the profile screen. Most branches
 * start their action and then call onComplete at once. The custom-link branch instead passes the
 * effect to DismissDialogAction as the URL handler's result callback, so completion there depends
 * on that callback.
 */
package drawer

import dialogs.DismissDialogAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.models.utils.UrlUtil

public class SideEffectHandler {

    public suspend fun handle(result: SideEffect) {
        // There is no else branch, so an effect of any other type does nothing and its onComplete
        // is never called.
        when {
            result is SideEffect.ShowNetworkSwitcher -> {
                MBApplication.mainActivity.showNetworkSwitcher()
                result.onComplete()
            }
            result is SideEffect.ShowNetworkDetailsDialog -> {
                AboutNetworkFragment.create(showLiteVersion = false, scrolledToBottom = false).show()
                result.onComplete()
            }
            result is SideEffect.ShowCustomLink -> {
                UrlUtil.handleUrl(
                    url = result.linkUrl,
                    closeOtherDialogs = true,
                    animated = true,
                    subscriptionHandler = null,
                    onResult = DismissDialogAction(result, 1)
                )
            }
            result is SideEffect.GoLiveNetwork -> {
                // The caster broadcast uses whichever network is current at the moment the effect
                // is handled.
                LiveBroadcastActivity.startForCaster(Network.current())
                result.onComplete()
            }
            result is SideEffect.ShowYourProfile -> {
                FragmentNavigator.showFragment(YourProfileFragment.create())
                result.onComplete()
            }
            // Closing the drawer triggers no action here beyond calling onComplete.
            result is SideEffect.CloseTheDrawer -> {
                result.onComplete()
            }
        }
    }
}
