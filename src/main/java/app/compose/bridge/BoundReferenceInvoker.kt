// Branches 0, 3 and 6 reach members that Compose keeps internal to its modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.bridge

import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuDropdownProvider
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.currentValueOf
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
import contextmenu.ContextMenuAnchorCallback
import contextmenu.ContextMenuLaunchAction
import contextmenu.TextSelectionHost
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import reportdrawn.DrawnStateObserver
import reportdrawn.ReadObservingBlock

// Calls the bound receiver's method selected by dispatchIndex with the single argument.
class BoundReferenceInvoker(private val receiver: Any, private val dispatchIndex: Int) : (Any?) -> Any? {
    /**
     * Casts the receiver and argument to the types the chosen branch expects; a mismatch throws
     * ClassCastException. Indices 0 to 28 each pick one method, and any other index falls to the
     * last branch, onCommentClick on ComposeGlobalFeedViewModel.
     */
    override fun invoke(p1: Any?): Any? {
        when (dispatchIndex) {
            0 -> {
                // Returns the result of process instead of Unit, as branch 6 does with onPull;
                // every other branch returns Unit.
                return (receiver as TextFieldKeyInput).process(p1 as KeyEvent)
            }
            1 -> {
                (receiver as MainContainerFragment).handlePostInitialDestinationFlows(p1 as DeepLinkResult)
                return Unit
            }
            2 -> {
                val offset = p1 as Offset
                val scope = receiver as TextSelectionHost
                // The menu opens only when a dropdown provider is present in the composition;
                // without one this branch does nothing and returns Unit.
                val provider = scope.currentValueOf(LocalTextContextMenuDropdownProvider)
                if (provider != null) {
                    val anchor = ContextMenuAnchorCallback(scope, offset)
                    // This cast is unchecked, so the launch action must have the suspend
                    // CoroutineScope receiver shape that launch expects.
                    @Suppress("UNCHECKED_CAST")
                    scope.coroutineScope.launch(
                        block = ContextMenuLaunchAction(scope, provider, anchor, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            3 -> {
                // The filter's parameter type is not checked here; a filter expecting a narrower
                // type fails only when it is called.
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
                // Any boxed Number is accepted and narrowed to Float, so a Double 2.5 arrives as
                // 2.5f.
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
            9 -> {
                val function = p1 as Function0<*>
                val scope = receiver as DrawnStateObserver
                // The flag starts false, and only the block handed to observeReads below can set
                // it.
                val ref = Ref.BooleanRef()
                val stateObserver = scope.stateObserver
                // The flag is read right after observeReads returns, so only a value set during
                // this call is acted on.
                stateObserver.observeReads(function, scope.onValueChanged, ReadObservingBlock(ref, function))
                // The observed block raised the flag: stop observing and drop the reporter if still pending
                if (ref.element) {
                    // Clears the observed scope first, then the reporter, then every observation
                    // before stop, so nothing observed stays registered.
                    stateObserver.clear(scope.observedScope)
                    val reporter = scope.reporter
                    // A reporter that has already reported fully drawn is left in place.
                    if (!reporter.isFullyDrawnReported) {
                        reporter.removeReporter()
                    }
                    stateObserver.clear()
                    stateObserver.stop()
                }
                return Unit
            }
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
            // Ids arrive as any Number and become Long, so an Int 42 becomes 42L; branches 15, 26
            // and 27 do the same.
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
            19 -> {
                (receiver as ComposeContextualFeedViewModel).onBookmarkClick(p1 as String)
                return Unit
            }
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
                return Unit
            }
        }
    }
}
