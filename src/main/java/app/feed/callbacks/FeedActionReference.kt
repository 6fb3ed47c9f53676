/*
 * Stands in for a no-argument callback by running one fixed member of a fixed receiver, chosen by
 * actionId. The receiver is stored as Any and cast to the type its id expects only when invoke
 * runs. A receiver that doesn't match its id is therefore not caught at construction; it fails
 * with ClassCastException on the first call. The secondary constructor ignores everything except
 * receiver and actionId.
 */
package app.feed.callbacks

import androidx.compose.foundation.FocusableNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.paging.PageFetcher

import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedViewModel
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedViewModel
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedViewModel
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsViewModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

// actionId selects which member of the receiver this reference calls
class FeedActionReference(
    private val receiver: Any,
    private val actionId: Int,
) : () -> Any {
    /** The lowered function-reference form: arity, receiver, owner class, name, JVM signature, flags, id. */
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, actionId: Int) : this(receiver, actionId)

    /**
     * Returns whatever the chosen member returns, typed as Any. The casts run on every call, so
     * nothing is cached between invocations.
     */
    override fun invoke(): Any =
        when (actionId) {
            // Ids 0 to 4 target the global feed view model. Ids 5 to 13 repeat the same three
            // calls (refresh, loadMore, retryLoad) for the member, pinned and saved-posts feeds,
            // in that order. For example, id 9 is 8 plus 1, which gives loadMore on the pinned
            // feed.
            0 -> (receiver as ComposeGlobalFeedViewModel).retryLoad()
            1 -> (receiver as ComposeGlobalFeedViewModel).onCreatePostClick()
            2 -> (receiver as ComposeGlobalFeedViewModel).onFilterClick()
            3 -> (receiver as ComposeGlobalFeedViewModel).onInviteClick()
            4 -> (receiver as ComposeGlobalFeedViewModel).onGoLiveClick()
            5 -> (receiver as ComposeMemberFeedViewModel).refresh()
            6 -> (receiver as ComposeMemberFeedViewModel).loadMore()
            7 -> (receiver as ComposeMemberFeedViewModel).retryLoad()
            8 -> (receiver as ComposePinnedFeedViewModel).refresh()
            9 -> (receiver as ComposePinnedFeedViewModel).loadMore()
            10 -> (receiver as ComposePinnedFeedViewModel).retryLoad()
            11 -> (receiver as ComposeSavedPostsViewModel).refresh()
            12 -> (receiver as ComposeSavedPostsViewModel).loadMore()
            13 -> (receiver as ComposeSavedPostsViewModel).retryLoad()
            // Ids 14 to 16 all act on a PageFetcher. Id 14 refreshes it, and ids 15 and 16 both
            // call invalidate on it.
            14 -> (receiver as PageFetcher<*, *>).refresh()
            15 -> (receiver as PageFetcher<*, *>).invalidate()
            16 -> (receiver as PageFetcher<*, *>).invalidate()
            // Ids 17 to 27 each pair a single receiver type with a single call. In these cases the
            // receiver is no longer a feed view model.
            17 -> (receiver as SolmeBexFragment).hideFabMenu()
            18 -> (receiver as FocusableNode).requestFocus()
            19 -> (receiver as MFASetupIntroductionFragmentModel).onContinueClicked()
            20 -> (receiver as MFASetupIntroductionFragmentModel).onSignOutClicked()
            21 -> (receiver as MFASetupIntroductionFragmentModel).onNeedHelpClicked()
            22 -> (receiver as MFASetupKeyFragmentModel).onCopyKeyClicked()
            23 -> (receiver as MFASetupKeyFragmentModel).onSignOutClicked()
            24 -> (receiver as MFASetupKeyFragmentModel).onNeedHelpClicked()
            25 -> (receiver as MFATokenPromptFragmentModel).onSignOutClicked()
            26 -> (receiver as MFATokenPromptFragmentModel).onNeedHelpClicked()
            // Id 27 is the last explicit case. Any other value, such as 28 or -1, falls to the
            // else branch, which casts the receiver to FocusInvalidationManager.
            27 -> (receiver as ProfileEditFragmentModel).onLocationEditClicked()
            else -> (receiver as FocusInvalidationManager).invalidateNodes()
        }
}
