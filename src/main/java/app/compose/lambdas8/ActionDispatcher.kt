/*
 * Implements one Function1 whose behaviour is chosen by the integer kind given at construction, so
 * a single class serves as many distinct callbacks across Compose UI, chat, feed, onboarding,
 * in-app update and WalletConnect code. Each call casts the stored target and the incoming
 * argument to the types its branch expects. It then either returns a computed value, such as a
 * Boolean predicate, a list, a state copy or a new object, or performs side effects and returns
 * Unit. Both target and kind are vals, so one instance runs the same branch on every call, and a
 * wrongly typed argument makes the cast throw.
 */
package app.compose.lambdas8

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.TooltipState
import androidx.compose.material3.WideNavigationRailStateImpl
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.internal.ParentSemanticsNode
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.SnapshotMutableLongStateImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedViewModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState
import com.syrino.android.features.feed.compose.screens.contextualfeed.FloatingBadge
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedViewModel
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.query.computeFeedFilterLabel
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.profile.screens.ProfileScreenAction
import com.syrino.android.features.profile.screens.ProfileScreenLambda
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.views.CustomTextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import app.compose.callbacks.ReferenceHolder
import app.compose.dialog.DialogController
import app.compose.layout.LayoutNodeWrapper
import app.feed.indicators.IndicatorsFlagMapper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import org.walletconnect.Session
import org.walletconnect.nullOnThrow

/**
 * Shared callback that runs one of several actions, selected by [kind], against the captured [target].
 */
class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Dispatches on kind; any value outside 0 to 28 falls into the last branch, which treats the
     * target as a long snapshot state.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Predicate that is true when the holder's snackbar data equals the captured data.
        0 -> (arg as SnackbarHolder).snackbarData == target as SnackbarData
        // Builds a new rail state from the given value, using the captured spec for its
        // animations.
        1 -> WideNavigationRailStateImpl(
            arg as WideNavigationRailValue,
            target as AnimationSpec<Float>,
        )
        2 -> {
            val imageAttachmentComponent = target as ImageAttachmentComponent
            val set = arg as ConstraintSet
            // Applies the component's resolved aspect ratio to the thumbnail view's id in the
            // given constraint set, passing the ratio as its string form.
            ImageAttachmentComponent.Companion?.let { companion ->
                val id = imageAttachmentComponent.binding.thumbnailView.id
                val aspectRatio = imageAttachmentComponent.resolveAspectRatio()
                set.setDimensionRatio(id, aspectRatio.toString())
            }
        }
        3 -> {
            val anchor = target as MembershipStatusAtAGlanceComponent
            val it = arg as CustomTextView
            (anchor.bindingDelegate.getValue(anchor, MembershipStatusAtAGlanceComponent.bindingProperties[0]) as ComponentMembershipStatusAtAGlanceBinding)
                .statusLabel
                .text = anchor.model.statusText
        }
        4 -> {
            (target as LinkedHashMap<*, *>)[(arg as LayoutNodeWrapper).layoutNode.layoutInfo.let { if (it is LayoutInfo) it else null }?.parentInfo] as List<*>? ?: emptyList<Any>()
        }
        // True when the wrapper in the pair's second slot does not have the captured wrapper as
        // its previous wrapper.
        5 -> ((arg as Pair<*, *>).second as LayoutNodeWrapper).previousWrapper() != target as LayoutNodeWrapper
        // Filter predicate that keeps only entries whose key has no matching question in the
        // captured request.
        6 -> !(target as InternalRequestAccess).questionsById.containsKey((arg as Map.Entry<*, *>).key)
        7 -> {
            val session = target as WcSession
            val resp = arg as Session.MethodCall.Response
            WcSession.Companion?.let { companion ->
                try {
                    val result = resp.result
                    // A result that is not a map is ignored, leaving the session unchanged and
                    // notifying no callbacks.
                    val methodCallResponseFields = if (result is Map<*, *>) result else null
                    if (methodCallResponseFields != null) {
                        // Peer id, peer meta, accounts and chain id are copied from the parsed
                        // parameters before the state-change notification, so listeners see the
                        // new values.
                        val sessionParams = session.parseSessionParams(methodCallResponseFields)
                        session.peerId = sessionParams.peerData?.id
                        session.peerMeta = sessionParams.peerData?.meta
                        session.accounts = sessionParams.accounts
                        session.chainId = sessionParams.chainId
                        session.notifyStateChanged()

                        // An approved response reports Approved to callbacks; a rejected one
                        // reports Closed.
                        val status = if (sessionParams.approved) Session.Status.Approved else Session.Status.Closed
                        session.callbacks.forEach { callback ->
                            try {
                                callback.onStatus(status)
                            } catch (e: Throwable) {
                                // If a callback throws, it is sent an Error status carrying that
                                // exception, and any failure of that second call is swallowed so
                                // the remaining callbacks still run.
                                nullOnThrow { callback.onStatus(Session.Status.Error(e)) }
                            }
                        }
                    }
                } catch (exception: IllegalArgumentException) {
                    // Parsing failures that raise IllegalArgumentException are passed to the
                    // session's error reporting instead of propagating.
                    session.reportError(exception)
                }
                Unit
            }
        }
        8 -> {
            val controller = target as DialogController
            val disposableEffectScope = arg as DisposableEffectScope
            // Shows the dialog when the effect enters and dismisses it when the effect leaves; the
            // onDispose result is returned to the effect.
            controller.show()
            disposableEffectScope.onDispose { controller.dismiss() }
        }
        9 -> {
            val tooltipState = target as TooltipState
            val disposableEffectScope = arg as DisposableEffectScope
            // Only registers cleanup, forwarding disposal of the effect to the tooltip state.
            disposableEffectScope.onDispose { tooltipState.onDispose() }
        }
        10 -> {
            val semantics = target as SemanticsPropertyReceiver
            (arg as ParentSemanticsNode).obtainSemantics(semantics); false
        }
        11 -> {
            val animation = target as AnimationSearch.AnimateContentSizeSearch
            val modifierNode = arg as Modifier.Element
            // Matches by fully qualified class name rather than by type; matching elements are
            // collected and the match result is returned as a Boolean.
            val isSizeAnimation = modifierNode.javaClass.name == "androidx.compose.animation.SizeAnimationModifierElement"
            if (isSizeAnimation) {
                animation.animations.add(modifierNode)
            }
            isSizeAnimation
        }
        12 -> {
            val inAppUpdateManager = target as AppUpdateManager
            val it = arg as AppUpdateInfo
            MBApplication.Companion?.let { companion ->
                if (it.installStatus() == InstallStatus.DOWNLOADED) {
                    inAppUpdateManager.completeUpdate()
                }
                Unit
            }
        }
        13 -> {
            val chatDetailFragment = target as PairConversationDetailFragment
            val event = arg as PrivateChatEvent
            PairConversationDetailFragment.Companion?.let { companion ->
                if (event is ToggleMemberPrivateChatEvent) {
                    chatDetailFragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                }
                chatDetailFragment.refreshPrivateChatState()
            }
        }
        14 -> {
            val chatDetailFragment = target as ThreadConversationDetailFragment
            val event = arg as PrivateChatEvent
            ThreadConversationDetailFragment.Companion?.let { companion ->
                if (event is ToggleMemberPrivateChatEvent) {
                    // Toggle events update the member's flag before the composer state is read.
                    chatDetailFragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                }

                (chatDetailFragment.composerBarDisabledComponent.model as ComposerBarDisabledModel)
                    .toggleVisible(chatDetailFragment.conversation.isPrivateChatDisabledInRoot)

                (chatDetailFragment.composer.model as ComposerBarModel)
                    .toggleGone(chatDetailFragment.conversation.isPrivateChatDisabledInRoot)
            }
        }
        15 -> {
            val listener = target as YouTubePlayerListener
            (arg as YouTubePlayer).addListener(listener)
            Unit
        }
        16 -> {
            val action: MNAction = target as ProfileScreenAction
            val it = arg as CommandError
            Person.Companion?.let {
                // Runs the captured action whatever error was reported.
                action.run()
            }
        }
        17 -> {
            val draftQuickPost: BaseDraft = target as DraftQuickPost
            val asset = arg as AssetData
            ComposerComponent.Companion?.let {
                // Collects the draft's assets and keeps only the images before choosing a dialog.
                draftQuickPost.getMultipleAssetsList(true)
                    .filter { assetData -> assetData.isImage } // select only image asset
                    .let { imageAssetList ->
                        if (imageAssetList.size > 1) {
                            // With several images the gallery opens at the tapped asset's
                            // position; for three images where the second was tapped, the index is
                            // 1, and an id with no match gives -1.
                            val currentImageIndex = imageAssetList.indexOfFirst { assetData ->
                                assetData.id == asset.id
                            }
                            ViewImageGalleryDialog.createWithImages(imageAssetList, currentImageIndex).show()
                        } else {
                            // With one image or none, only the tapped asset's URL is shown.
                            ViewImageGalleryDialog.createUsingUrl(asset.assetUrl).show()
                        }
                    }
            }
        }
        18 -> {
            val floatingBadge = target as FloatingBadge
            val state = arg as ContextualFeedUiState
            // Returns a copy of the feed state carrying the captured badge, leaving other fields
            // as they were.
            ComposeContextualFeedViewModel.Companion?.let { state.copy(floatingBadge = floatingBadge) }
        }
        19 -> {
            val progressProvider = target as FloatProducer
            val semantics = arg as SemanticsPropertyReceiver
            // Range info is always set, with the value clamped to 0..1,
            // for example 0.4 gives 0.4 in 0..1.
            semantics.progressBarRangeInfo = ProgressBarRangeInfo(
                progressProvider.invoke().coerceIn(0f, 1f),
                0f..1f
            )
            Unit
        }
        20 -> {
            val viewModel = target as ComposeGlobalFeedViewModel
            val emptyFeed = arg as Boolean
            // Passes the empty-feed flag to the view model wrapped in a new mapper.
            viewModel.updateUiState(IndicatorsFlagMapper(emptyFeed, 5))
        }
        21 -> {
            val instance = target as FeedInstance
            val state = arg as GlobalFeedUiState
            // Only a space query has a filter; any other query type passes null to the label
            // computation.
            val filter: SpaceFeedFilter? = (instance.query as? SpaceFeedQuery)?.filter
            state.copy(filterLabel = computeFeedFilterLabel(filter))
        }
        // Returns the index for the anchor of the passed reference.
        22 -> (target as MovableContentState).a.anchorIndex((arg as MovableContentStateReference).anchor)
        23 -> {
            val movableContentRef = target as MovableContentStateReference
            val it = arg as ReferenceHolder
            // Predicate that is true when the holder refers to the captured reference.
            it.reference == movableContentRef
        }
        // Records the argument as read by the captured composition.
        24 -> (target as ControlledComposition).recordReadOf(arg as Any)
        25 -> {
            val recomposer = target as Recomposer
            val it = arg as Throwable
            Recomposer.Companion?.let { companion ->
                val effectCancelled = CancellationException("Recomposer effect job completed", it)
                var toThrow: CancellableContinuation<Unit>? = null
                // All reads and writes of the recomposer's fields here happen while holding the
                // lock taken on recomposer.c.
                synchronized(recomposer.c) {
                    val recomposeEffectJob = recomposer.d
                    if (recomposeEffectJob != null) {
                        // With a job present the state moves to ShuttingDown, and the job is
                        // either cancelled or, depending on recomposer.t, the pending continuation
                        // is taken for resuming.
                        recomposer.w.value = Recomposer.State.ShuttingDown
                        if (!recomposer.t) {
                            recomposeEffectJob.cancel(effectCancelled)
                        } else {
                            toThrow = recomposer.r
                        }
                        // recomposer.r is cleared whichever path was taken, and a completion
                        // handler is attached to the job for the rest of the shutdown.
                        recomposer.r = null
                        recomposeEffectJob.invokeOnCompletion(ProfileScreenLambda(recomposer, it, 9))
                    } else {
                        // With no job the exception is stored and the state goes straight to
                        // ShutDown.
                        recomposer.e = effectCancelled
                        recomposer.w.value = Recomposer.State.ShutDown
                    }
                }
                // The taken continuation is resumed only after the lock has been released.
                toThrow?.resumeWith(Result.success(Unit))
                Unit
            }
        }
        // Writes the argument into the matching snapshot state; this and the next three branches
        // differ only in value type.
        26 -> { (target as SnapshotMutableDoubleStateImpl).doubleValue = arg as Double }
        27 -> { (target as SnapshotMutableFloatStateImpl).floatValue = arg as Float }
        28 -> { (target as SnapshotMutableIntStateImpl).intValue = arg as Int }
        else -> { (target as SnapshotMutableLongStateImpl).longValue = arg as Long }
    }
}
