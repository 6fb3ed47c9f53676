/*
 * Implements one single-argument function class that runs one of many unrelated bodies, chosen by
 * an integer case number fixed at construction and applied to a captured value. Each call casts
 * the captured value and the argument to the types its case expects, then either returns a
 * computed value or performs side effects and returns Unit. Cases cover emoji picking, Compose
 * drawing and lazy lists, okio writes, view binding, fragment navigation, and finishing a deep
 * link after a session attempt. No state is kept between calls beyond the two constructor values.
 */
package app.lambda

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.RecentEmojiProvider
import androidx.lifecycle.LifecycleOwner
import lambdas.ComposeLambdaDispatcher
import com.syrino.android.ui.components.drilldownselection.SelectedItemsCount
import com.apollographql.apollo.api.DefaultFakeResolver
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopup
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.screens.DefaultEmojiPicker
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueObserver
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import emojipicker.ConsumerDispatch
import java.io.File
import kotlin.io.use
import kotlinx.serialization.KSerializer
import okio.BufferedSink
import okio.ByteString
import okio.buffer
import okio.source
import timber.log.Timber

/**
 * A single-argument function whose behaviour is selected by [caseId]; [target] is the captured value.
 */
class DispatchingLambda(
    val target: Any?,
    val caseId: Int
) : Function1<Any?, Any?> {
    /**
     * The when expression is the result of invoke, so each branch's last expression is what the
     * caller gets back. Any case number not listed, including the ones named in the comment below
     * and any negative value, falls to the else branch, which casts target to DeepLinkContext. A
     * wrong target there, or a mismatched type in any branch, throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // cases 6-8, 24, 27: library-internal lambda bodies, never constructed by the app
        0 -> {
            // Returns a Boolean: true when the argument has the same id as the captured person, so
            // it can act as a match predicate.
            val instance = target as PersonTinyData
            val person = p1 as PersonTinyData
            person.id == instance.id
        }
        1 -> {
            val recent = target as RecentEmojiProvider
            val toRecord = p1 as String
            // The branch returns whatever recordSelection returns.
            recent.recordSelection(toRecord)
        }
        2 -> {
            val picker = target as DefaultEmojiPicker
            val context = p1 as Context
            // Builds a picker view that fills its parent, with its emoji-picked listener built
            // from the captured picker and case 0.
            val emojiPickerView = EmojiPickerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setOnEmojiPickedListener(ConsumerDispatch(picker, 0))
                // The recent provider is only replaced when the model supplies one, so a null
                // leaves the view's own default in place.
                if (picker.recentEmojiProvider != null) {
                    setRecentEmojiProvider(picker.recentEmojiProvider)
                }
                emojiGridColumns = picker.model.emojiPickerSize.columnCount
                // The background is only set when the model has a colour; otherwise the view keeps
                // its default.
                picker.model.backgroundColor?.let { setBackgroundColor(it.toArgb()) }
            }
            emojiPickerView
        }
        3 -> {
            val ref = target as AutoClearedValue<*>
            // A null owner registers nothing and the branch still returns Unit.
            val lifecycleOwner = p1 as LifecycleOwner?
            lifecycleOwner?.lifecycle?.addObserver(AutoClearedValueObserver(ref))
            Unit
        }
        4 -> {
            val ser = target as KSerializer<*>
            // The cast only checks that the argument is a list; the captured serializer is
            // returned unchanged.
            p1 as List<*>
            ser
        }
        5 -> {
            val instance = target as TopRecognizersPopup
            val entry = p1 as LeaderboardEntry
            instance.viewModel.onEntryTap(entry)
            Unit
        }
        9 -> {
            val sz = target as SingleAvatarSize
            val scope = p1 as ContentDrawScope
            // The indicator diameter is converted with the scope's density and doubled, e.g. 8 dp
            // at density 2 gives 16 px, then a 32 px clip square.
            val clipDiameterPx = with(scope) { sz.indicatorDiameter.toPx() } * 2f
            val clipPath = Path().apply {
                // The oval is anchored at the top-left corner, so the clip covers the square from
                // (0,0) to (diameter, diameter).
                addOval(Rect(Offset.Zero, Offset(clipDiameterPx, clipDiameterPx)))
            }
            val clipOp = ClipOp.Intersect
            val ctx = scope.drawContext
            // The size is captured here so it can be put back after drawing.
            val previousSize = ctx.size
            ctx.canvas.save()
            try {
                ctx.transform.clipPath(clipPath, clipOp)
                scope.drawContent()
            } finally {
                ctx.canvas.restore()
                ctx.size = previousSize
            }
            Unit
        }
        10 -> {
            target as DefaultFakeResolver
            // The target cast only checks its type; the resolver itself is not used.
            val key = p1 as Any
            // Int keys are rendered in brackets, e.g. 3 gives "[3]"; any other key uses its
            // toString.
            if (key is Int) "[${key}]" else key.toString()
        }
        11 -> {
            val byteString = target as ByteString
            val to = p1 as okio.BufferedSink
            // Writes the whole byte string into the sink without flushing or closing it.
            to.write(byteString)
            Unit
        }
        12 -> {
            val array = target as ByteArray
            val sink = p1 as okio.BufferedSink
            sink.write(array)
            Unit
        }
        13 -> {
            val file = target as File
            val sink = p1 as BufferedSink
            // use closes the file source after writeAll, even if the write fails; the sink stays
            // open for the caller.
            file.source().buffer().use { src ->
                sink.writeAll(src)
            }
            Unit
        }
        14 -> {
            val fragment = target as MainContainerFragment
            val navigateToSpaceScreenLookup = p1 as Boolean
            // The review prompt is only considered when the flag is false, and only when the
            // fragment is attached to an activity.
            if (!navigateToSpaceScreenLookup) {
                fragment.activity?.let { activity ->
                    AppReviewHelper.showPromptForReviewIfNecessary(activity)
                }
            }
            Unit
        }
        15 -> {
            val prev = target as SpaceMembersFragment.MemberListType?
            val self = p1 as SpaceMembersFragment
            // A null previous tab leaves the current tab as it is.
            if (prev != null) {
                self.switchToTab(prev)
            }
            Unit
        }
        16 -> {
            val receiver = target as NavigateToSpace
            val error = p1 as CommandError
            // Forwards the command error to the receiver's onError consumer.
            receiver.onError.accept(error)
            Unit
        }
        17 -> {
            val receiver = target as NavigateToTableOfContents
            val error = p1 as CommandError
            receiver.onError.accept(error)
            Unit
        }
        18 -> {
            val component = target as SpaceHeaderComponent
            val video = p1 as LiveVideoAvatarView
            with(component) {
                val data = model.onlineLiveSpace
                // The aspect ratio is set first because the portrait height calculation below
                // reads it back from the view.
                video.aspectRatio = data.aspectRatio
                // Portrait video divides the header height by the ratio, e.g. 300 px and 0.5625
                // give 533 after truncation. Landscape uses the header height unchanged.
                video.fixedHeight =
                    if (data.isPortrait) {
                        (resolveDimen(com.syrino.android.R.dimen.feed_header_height) / video.aspectRatio).toInt()
                    } else {
                        resolveDimen(com.syrino.android.R.dimen.feed_header_height)
                    }
                video.shouldUseLowDefinition = true
                video.surfaceBackgroundColor = MNColor.fillSecondaryColor
                video.borderColor = model.space.overrideTheme.headerColor
                video.fallbackAvatar = model.onlineLiveSpace.parentTag.avatarUrl
                video.mediaUri = Uri.parse(model.onlineLiveSpace.url)
                video.livespaceId = model.onlineLiveSpace.id
                // The player is started with the same URL that was just stored as mediaUri.
                video.initializePlayer(Uri.parse(model.onlineLiveSpace.url))
                video.mute = true
                // Playback is muted before the layout update.
                video.updateLayout()
            }
            Unit
        }
        19 -> {
            val comp = target as SearchResultArticleComponent
            val badge = p1 as BadgeView
            // The cast throws if the component holds a model of another type.
            val m = comp.model as SearchResultArticleModel
            badge.title = m.tagTypeData.name
            Unit
        }
        20 -> {
            val model = target as MemberData
            val textView = p1 as CustomTextView
            // HTML markup is stripped from the location before it is shown as plain text.
            textView.text = HtmlUtil.stripHtml(model.location)
            Unit
        }
        21 -> {
            val comp = target as SearchResultSpacePageComponent
            val badge = p1 as BadgeView
            // Like case 19, the model cast throws if the component holds another model type.
            val m = comp.model as SearchResultSpacePageModel
            badge.title = m.tagTypeData.name
            Unit
        }
        22 -> {
            val drawable = target as Drawable
            val scope = p1 as DrawScope
            val canvas = scope.drawContext.canvas
            // The bounds take the draw area truncated to whole pixels, e.g. 100.7 by 50.2 becomes
            // 100 by 50, before drawing onto the native canvas.
            drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
            Unit
        }
        23 -> {
            val dialog = target as UsersReactionsDialog
            val scope = p1 as LazyListScope
            // One lazy item is added per entry counted by the pageable model. Each item delegates
            // its content to ComposeLambdaDispatcher with the dialog and case 0, passing the item
            // scope, the index and the current composer.
            scope.items(
                count = dialog.viewModel.usersReactionsPageableModel.count,
            ) { index -> ComposeLambdaDispatcher(dialog, 0).invoke(this, index, currentComposer, 0) }
            Unit
        }
        25 -> {
            val receiver = target as TextContextMenuBuilderScope
            @Suppress("UNCHECKED_CAST")
            val builder = p1 as Function1<TextContextMenuBuilderScope, Any?>
            // Runs the builder with the captured scope as its receiver.
            builder.invoke(receiver)
            Unit
        }
        26 -> {
            val receiver = target as Conversation
            val param = p1 as UpdatedReactionsData
            // The branch returns whatever onReactionsUpdated returns.
            receiver.onReactionsUpdated(param)
        }
        28 -> {
            val model = target as DrilldownSelectionModel<*>
            val scope = p1 as LazyListScope
            // Adds exactly one item showing the selected count for the model.
            scope.item { SelectedItemsCount(model) }
            Unit
        }
        else -> {
            val ctx = target as DeepLinkContext
            val result = p1 as AppSessionResult

            // The deep-link context is cleared of its MUAT parameter before the result is looked
            // at, so this happens on success and failure alike.
            if (ctx.hasMuatParam()) {
                Timber.d("MUAT processed from Deep Link. Removing.")
                ctx.clearMuat()
            }

            // Outcomes are checked in order: session success, then failure on the current network,
            // then failure elsewhere.
            if (result.isSuccess()) {
                Timber.d("Successfully activated session. Performing Network Load...")

                // On success the deep link is marked as deferred and busy before success is
                // signalled, and onboarding completion then starts.
                DeepLinkManager.setState(DeepLinkState.BUSY_DEFERRED)
                ctx.signalSuccess()

                ExternalOnboarding.navigator.beginCompletion()
            } else if (Network.isCurrent(ctx.networkId)) {
                Timber.d("Could not activate session, but target network is the current Network. Continuing...")
                // If the target network is already current, the link is marked ready, and a
                // deferred link is only handled here while external onboarding is not active. That
                // call gets clearing the deferred link as its callback.
                DeepLinkManager.setState(DeepLinkState.READY)

                if (!ExternalOnboarding.isActive) {
                    DeepLinkManager.handleDeferredLink({ DeepLinkManager.clearDeferredLink() }, false, false)
                }
            } else {
                Timber.d("Could not activate session on single-tenant app. We should already be in the sign up flow in external onboarding...")

                // Prepare for the user to continue onboarding.
                with(ExternalOnboarding.userCredentials) {
                    // Credentials are filled from invite data when there is any. Otherwise they
                    // are blanked, so values left over from an earlier invite are not carried into
                    // onboarding.
                    if (!ctx.inviteData.isEmpty()) {
                        firstName = ctx.inviteData.recipientFirstName
                        lastName = ctx.inviteData.recipientLastName
                        email = ctx.inviteData.recipientEmail
                        inviteToken = ctx.inviteData.token
                        invitedUserRole = ctx.inviteData.role
                        skipNetworkPayment = ctx.inviteData.skipNetworkPayment
                    } else {
                        firstName = ""
                        lastName = ""
                        email = ""
                        inviteToken = ""
                        invitedUserRole = null
                        skipNetworkPayment = false
                    }
                }

                // Links that need a user session only signal success. They are opened in the
                // browser and cleared only when browser launch is allowed.
                if (ctx.requiresUserSession()) {
                    ctx.signalSuccess()

                    if (ctx.canLaunchDeepLinkInBrowser()) {
                        ctx.launchInBrowser()
                        DeepLinkManager.clearDeferredLink()
                    }
                } else {
                    // Links that do not need a session run their handler at once, and the deferred
                    // link is cleared afterwards.
                    ctx.invokeHandler()
                    DeepLinkManager.clearDeferredLink()
                }
            }

            Unit
        }
    }
}
