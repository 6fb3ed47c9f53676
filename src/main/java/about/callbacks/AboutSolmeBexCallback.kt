/*
 * Drives a space's About page, with kind choosing between three actions: opening the space after a
 * join, loading its promoted bundles, or joining it. The join branch passes a new instance with
 * kind 0 as the join's success callback, so a successful join leads straight to navigation to the
 * space. The join branch also shows a dark loading dialog, and the kind 0 navigation closes that
 * dialog on success. IndexedCallback values receive the other outcomes.
 */
package about.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import handlers.IndexedCallback
import java.io.Serializable

class AboutSolmeBexCallback(
    val fragment: AboutSolmeBexFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // Opens the space once joining has succeeded, closing the join's loading dialog and the About page over it
            0 -> {
                // The argument is not read here, so this branch works whatever value the join call
                // delivers.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = fragment.space.id,
                        showSpinner = true,
                        onSuccess = { LoadingDialog.close(); FullScreenContainerDialog.dismissIfShowing() },
                        onError = IndexedCallback(6)
                    )
                )
            }
            // Loads the bundles promoted on the space's about page
            1 -> {
                // This is the only branch that needs the argument to be an MNConsumer. The query
                // is scoped both to the current network and to this single space.
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions()
                        .withNetworkId(Network.current().id)
                        .withSpaceIds(longArrayOf(fragment.space.id))
                        .withPromotionSpaceAbout()
                        .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                    ConsumerDispatch(27, t as MNConsumer<Any?>),
                    ConsumerDispatch(24, t as MNConsumer<Any?>)
                )
            }
            // Join action: limited members get a dialog, others join directly
            else -> {
                // Limited members are not joined here. Instead they get a dialog built from the
                // space's id, name, gating flag and joinability flag.
                if (User.current().isLimitedMember()) {
                    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                        fragment.space.id,
                        MNString.fromString(fragment.space.name),
                        fragment.space.isAccessGated,
                        fragment.space.isJoinable,
                        true,
                        {},
                        IndexedCallback(4)
                    )
                } else {
                    // The dialog is shown before the join call so that the kind 0 branch, reached
                    // on success, has a loading dialog to close.
                    LoadingDialog.showDark()
                    NetworkPresenter.joinSolmeBex(
                        FragmentNavigator.subscriptionHandler,
                        fragment.space.id,
                        AboutSolmeBexCallback(fragment, 0),
                        IndexedCallback(5)
                    )
                }
            }
        }
    }
}
