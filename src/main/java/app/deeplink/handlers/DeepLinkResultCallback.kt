/*
 * Handles the final step of many deep-link flows, chosen by the integer type given at
 * construction. acceptThrows casts the value to what that branch expects: MemberData,
 * OwnableSpace, ListData or BundleData on success, or CommandError on failure. Success branches
 * open a screen, send a navigation command or show a toast, then call signalSuccess; failure
 * branches usually log and call signalError. Each branch signals the context once, except type 15,
 * which hands signalling to DeepLinkTaskCallback. A value of the wrong class fails the cast, and
 * no signal is sent.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.MemberList
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

/**
 * Deep link result callbacks. [type] selects which success or error handler runs
 * for the given [context].
 */
class DeepLinkResultCallback<T>(
    val context: DeepLinkContext,
    val type: Int
) : MNConsumer<T>, Serializable {

    /**
     * The unchecked-cast suppression covers the ListData<MemberData> cast in type 21, where the
     * element type is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun acceptThrows(value: T) {
        when (type) {
            // Types 0, 2, 3, 6, 7, 9, 12, 18, 23 and 27 forward the error to the context without
            // logging it.
            0 -> context.signalError(value as CommandError)
            1 -> {
                val error = value as CommandError
                Timber.e("Could not launch invite: %s", error.message)
                context.signalError(error)
            }
            2 -> context.signalError(value as CommandError)
            3 -> context.signalError(value as CommandError)
            // Type 4 ignores the value: it closes any full-screen container dialog, shows a
            // success toast from a string resource id, and completes the link.
            4 -> {
                FullScreenContainerDialog.forceDismissIfShowing()
                ToastUtil.showSuccess(2131953441)
                context.signalSuccess()
            }
            // The error is shown to the user as a toast, and the link is then closed with
            // signalSuccess rather than signalError.
            5 -> {
                val error = value as CommandError
                ToastUtil.showError(error)
                context.signalSuccess()
            }
            6 -> context.signalError(value as CommandError)
            7 -> context.signalError(value as CommandError)
            8 -> {
                val error = value as CommandError
                Timber.e("Could not open post for comment: %s", error.message)
                context.signalError(error)
            }
            9 -> context.signalError(value as CommandError)
            // Type 10 opens the pair conversation detail for the fetched member.
            10 -> {
                val memberData = value as MemberData
                PairConversationDetailFragment.launchForMember(memberData)
                context.signalSuccess()
            }
            11 -> {
                val error = value as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            12 -> context.signalError(value as CommandError)
            // Types 13 and 16 both open the member's profile; type 16 adds the EVENTS scroll
            // target.
            13 -> {
                val member = value as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                sendNavigationCommand(NavigateToProfile(member.id))
                context.signalSuccess()
            }
            14 -> {
                val error = value as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            // No signal is sent here; DeepLinkTaskCallback types 5 and 6, passed to show, report
            // how the settings page opened. The settings path is taken from context.wildcardPath.
            15 -> {
                val space = value as OwnableSpace
                WebUiNavigator.inSpace(space)
                    .settingsPath(context.wildcardPath)
                    .withQueryParameters(context.webSafeQueryParams)
                    .show(
                        DeepLinkTaskCallback(context, 5),
                        DeepLinkTaskCallback(context, 6)
                    )
            }
            16 -> {
                val member = value as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                sendNavigationCommand(NavigateToProfile(member.id, ProfileScrollTarget.EVENTS))
                context.signalSuccess()
            }
            17 -> {
                val error = value as CommandError
                Timber.w("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            18 -> context.signalError(value as CommandError)
            // The pinned feed type comes from the context, not from the fetched space.
            19 -> {
                val ownableSpace = value as OwnableSpace
                PinnedFeedFragment.create(ownableSpace, context.pinnedType).show()
                context.signalSuccess()
            }
            20 -> {
                val error = value as CommandError
                Timber.e("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            21 -> {
                // Only list.items is used; the items are wrapped in a MemberList for the members
                // list screen.
                val list = value as ListData<MemberData>
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.fromPreFetchedList(MemberList(list.items), "")
                )
                context.signalSuccess()
            }
            22 -> {
                val error = value as CommandError
                Timber.e("Could not fetch notification members: %s", error.message)
                context.signalError(error)
            }
            23 -> context.signalError(value as CommandError)
            24 -> {
                // The search opens with context.spaceId and the optional search term. The fetched
                // space is used only for its name in the debug log, which is written after
                // signalSuccess.
                val ownableSpace = value as OwnableSpace
                SearchFragment.create(context.spaceId, context.searchParam).show()
                context.signalSuccess()
                Timber.d("Launching Search for space ${ownableSpace.name} with optional search term ${context.searchParam}")
            }
            25 -> {
                val error = value as CommandError
                Timber.e("Failed to fetch member: %s", error.message)
                context.signalError(error)
            }
            26 -> {
                val error = value as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
            27 -> context.signalError(value as CommandError)
            // The product list popup is given the bundle and the plan returned by
            // getSuggestedPlan.
            28 -> {
                val data = value as BundleData
                FragmentNavigator.showFragment(ProductListPopup.forBundle(data, data.getSuggestedPlan()))
                context.signalSuccess()
            }
            else -> {
                val error = value as CommandError
                Timber.e("Failed to fetch the bundle: %s", error.message)
                context.signalError(error)
            }
        }
    }
}
