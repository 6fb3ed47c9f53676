// Branches 0, 3 and 6 reach members that Compose keeps internal to its modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.bridge

import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.input.key.KeyEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedViewModel
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedViewModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.viewmodels.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel

// Calls the bound receiver's method selected by dispatchIndex with the single argument.
class BoundReferenceInvoker(private val receiver: Any, private val dispatchIndex: Int) : (Any?) -> Any? {
    /**
     * Casts the receiver and argument to the types the chosen branch expects; a mismatch throws
     * ClassCastException. Indices 0 to 28 each pick one method, and any other index falls to the
     * last branch, onCommentClick on ComposeGlobalFeedViewModel.
     */
    // cases 2, 9: library-internal lambda bodies (foundation text context menu, activity ReportDrawn), never constructed by the app
    override fun invoke(p1: Any?): Any? {
        // Each branch casts the receiver before the argument, so when both are the wrong type the
        // ClassCastException names the receiver's type. Only branches 0 and 6 return the called
        // method's own result; every other branch returns Unit.
        when (dispatchIndex) {
            0 -> {
                // The value from process is handed back unchanged instead of Unit.
                return (receiver as TextFieldKeyInput).process(p1 as KeyEvent)
            }
            1 -> {
                (receiver as MainContainerFragment).handlePostInitialDestinationFlows(p1 as DeepLinkResult)
                // Methods called only for their effect return Unit, which keeps the (Any?) -> Any?
                // shape so the caller always gets a non-null value.
                return Unit
            }
            3 -> {
                // At runtime the cast to a function type only checks that p1 is a Function1, so a
                // lambda with other parameter or return types passes here, and any mismatch shows
                // up only when that lambda is called.
                @Suppress("UNCHECKED_CAST")
                (receiver as TextContextMenuBuilderScope).addFilter(p1 as (Any?) -> Boolean)
                return Unit
            }
            4 -> {
                (receiver as ExternalNetworkSearchFragmentModel).onNetworkSelected(p1 as Network)
                return Unit
            }
            5 -> {
                (receiver as SettingsPrivateResponsesFragmentModel).onCustomFieldEdit(p1 as CustomField)
                return Unit
            }
            6 -> {
                // Accepting any Number lets a boxed Int, Long, Double or Float arrive here; an Int
                // 3, for example, becomes 3.0f before onPull sees it.
                return (receiver as PullRefreshState).onPull((p1 as Number).toFloat())
            }
            7 -> {
                (receiver as EmailVerificationViewModel).handleCodeChange(p1 as String)
                return Unit
            }
            8 -> {
                (receiver as EmailUpdateViewModel).onEmailChange(p1 as String)
                return Unit
            }
            // Indices 10 to 18 target ComposeContextualFeedViewModel. Indices 21 to 28 and the
            // else branch call the same-named handlers on ComposeGlobalFeedViewModel, shifted by
            // eleven: onLinkClick is 10 and 21, and onCommentClick is 18 and else.
            10 -> {
                (receiver as ComposeContextualFeedViewModel).onLinkClick(p1 as String)
                return Unit
            }
            11 -> {
                (receiver as ComposeContextualFeedViewModel).onVideoAttachmentClick(p1 as String)
                return Unit
            }
            12 -> {
                (receiver as ComposeContextualFeedViewModel).onCardClick(p1 as String)
                return Unit
            }
            13 -> {
                (receiver as ComposeContextualFeedViewModel).onCardLongClick(p1 as String)
                return Unit
            }
            14 -> {
                (receiver as ComposeContextualFeedViewModel).onActivityClick(p1 as String)
                return Unit
            }
            // Ids arrive as any Number and are converted with toLong, so an Int 42 becomes 42L and
            // a Double 7.9 truncates to 7L.
            15 -> {
                (receiver as ComposeContextualFeedViewModel).onAuthorClick((p1 as Number).toLong())
                return Unit
            }
            16 -> {
                (receiver as ComposeContextualFeedViewModel).onSpaceClick((p1 as Number).toLong())
                return Unit
            }
            17 -> {
                (receiver as ComposeContextualFeedViewModel).onReactClick(p1 as String)
                return Unit
            }
            18 -> {
                (receiver as ComposeContextualFeedViewModel).onCommentClick(p1 as String)
                return Unit
            }
            // onBookmarkClick is called only on the contextual feed model, and no index reaches a
            // global-feed counterpart.
            19 -> {
                (receiver as ComposeContextualFeedViewModel).onBookmarkClick(p1 as String)
                return Unit
            }
            // This is the only branch with a Boolean argument, so a null or non-Boolean p1 fails
            // the cast before onTitleClick runs.
            20 -> {
                (receiver as ComposeGlobalFeedViewModel)
                    .onTitleClick(p1 as Boolean)
                return Unit
            }
            21 -> {
                (receiver as ComposeGlobalFeedViewModel).onLinkClick(p1 as String)
                return Unit
            }
            22 -> {
                (receiver as ComposeGlobalFeedViewModel).onVideoAttachmentClick(p1 as String)
                return Unit
            }
            23 -> {
                (receiver as ComposeGlobalFeedViewModel).onCardClick(p1 as String)
                return Unit
            }
            24 -> {
                (receiver as ComposeGlobalFeedViewModel).onCardLongClick(p1 as String)
                return Unit
            }
            25 -> {
                (receiver as ComposeGlobalFeedViewModel).onActivityClick(p1 as String)
                return Unit
            }
            26 -> {
                (receiver as ComposeGlobalFeedViewModel).onAuthorClick((p1 as Number).toLong())
                return Unit
            }
            27 -> {
                (receiver as ComposeGlobalFeedViewModel).onSpaceClick((p1 as Number).toLong())
                return Unit
            }
            28 -> {
                (receiver as ComposeGlobalFeedViewModel).onReactClick(p1 as String)
                return Unit
            }
            else -> {
                (receiver as ComposeGlobalFeedViewModel).onCommentClick(p1 as String)
                // This branch is reached by every index without its own branch, including 2, 9, 29
                // and negative values, so those indices also require p1 to be a String.
                return Unit
            }
        }
    }
}
