/*
 * Implements one Function1 whose invoke picks its behavior from the branch number fixed at
 * construction, so a single class serves as many small callbacks across profile, feed, composer,
 * navigation, Compose runtime, casting, parcel and audio code. Each branch casts the two values
 * captured at construction and the argument passed to invoke to the types that branch expects,
 * then asserts the ones it needs are non-null. A type mismatch or a null therefore fails only when
 * invoke runs, not when the instance is built. Most branches return Unit; a few return a Boolean,
 * a String, a decoded or parcel-read value, or whatever the callee returns.
 */
package com.syrino.android.features.profile.screens

import android.os.Parcel
import android.text.Editable
import android.widget.FrameLayout
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.Operations
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import android.app.Activity
import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.media.video.cast.CastProxyServer
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.compose.components.post.QuickPostImagesModel
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.IndicatorView
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.f
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.serialization.DeserializationStrategy
import kotlin.ranges.coerceIn

/**
 * firstArg and secondArg are private vals, so every call on one instance sees the same pair;
 * branch values other than 0 through 28 fall through to the else branch.
 */
internal class ProfileScreenLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val branch: Int
) : Function1<Any?, Any?> {
    /**
     * The cast of value happens on every call, so the caller must pass the argument type the
     * chosen branch expects or a ClassCastException is thrown.
     */
    override fun invoke(value: Any?): Any? {
        return when (branch) {
            0 -> {
                val personState = firstArg as PersonState
                val supplementalDataState = secondArg as SupplementalDataState
                val receiver = value as SemanticsPropertyReceiver
                // The tag is set only when both loads are Success, so a test searching for
                // "Profile Screen" finds nothing while either state is loading or failed.
                if (personState is PersonState.Success && supplementalDataState is SupplementalDataState.Success) {
                    receiver.testTag = "Profile Screen"
                }
                Unit
            }


            1 -> {
                val onScrollRequested = firstArg as (Float) -> Unit
                val lastScrollY = secondArg as MutableFloatState
                val scrollY = value as Float

                // Passes a delta rather than a position: lastScrollY 40f and scrollY 55f send 15f;
                // this branch never writes lastScrollY back.
                onScrollRequested(scrollY - lastScrollY.floatValue)
            }


            2 -> {
                val indicator = firstArg as IndicatorView?
                val view = secondArg as AvatarView?
                val set = value as ConstraintSet
                indicator!!
                view!!

                // Visibility is applied through the given ConstraintSet, while the styling below
                // runs whether the indicator ends up shown or gone.
                indicator.toggleShowGone(view.model.showActivityIndicator, set)
                // The zero case shows a tiny circle with count 0; any other case shows a square
                // with the model's count as small text.
                if (view.model.isActivityIndicatorZero) {
                    indicator.setCount(0)
                    indicator.setStyle(IndicatorView.Style.CIRCLE)
                    indicator.setSize(IndicatorView.Size.TINY_CIRCLE)
                } else {
                    indicator.setStyle(IndicatorView.Style.SQUARE)
                    indicator.setCount(view.model.activityIndicatorCount)
                    indicator.setSize(IndicatorView.Size.SMALL_TEXT)
                }
                Unit
            }


            3 -> {
                val view = firstArg as BadgeView?
                val color = secondArg as MNColor?
                val viewToChange = value as FrameLayout?
                view!!
                color!!
                viewToChange!!

                // The badge and the frame's background get the same captured color, so both change
                // together.
                view.color = color
                viewToChange.paintBackground(color)
                Unit
            }


            4 -> {
                val component = firstArg as ComposerComponent?
                val charCountHeader = secondArg as Editable?
                val subheader = value as CustomEditText?
                component!!
                charCountHeader!!
                subheader!!

                // Example: inputLimit 280 and 250 typed characters show "30"; text past the limit
                // shows a negative number, and a model that is not a ComposerComponentModel throws
                // on the cast.
                val charactersLeft = (component.model as ComposerComponentModel).inputLimit - charCountHeader.length
                subheader.setText(charactersLeft.toString())
                Unit
            }


            5 -> {
                val component = firstArg as ComposerComponent?
                val publishableDraft = secondArg as DraftQuickPost?
                val model = value as MultiImageGalleryItemModel?
                component!!
                publishableDraft!!
                model!!

                val imagesComponent = component.imagesComponent
                val imageId = model.id
                val draft = publishableDraft
                // -1 marks "not found"; when no asset id matches the gallery item, nothing in the
                // draft or previews changes.
                var indexOfFirst = -1
                for ((i, asset) in draft.getMultipleAssetsList().withIndex()) {
                    if (asset.id == imageId) {
                        indexOfFirst = i
                        break
                    }
                }
                if (indexOfFirst >= 0) {
                    // The wrapper model gets the updated draft and rebuilds its asset list right
                    // after the removal, so the images shown match the draft.
                    publishableDraft.removeMultipleAsset(indexOfFirst)
                    (imagesComponent.model as QuickPostImagesWrapperModel).setDraftPost(publishableDraft)
                    (imagesComponent.model as QuickPostImagesWrapperModel).refreshAssetList()

                    // Only zero or one remaining image triggers a preview call: removing one of
                    // three leaves two and no reset or update runs.
                    val remainingImages = publishableDraft.getMultipleAssetsList(true)
                    if (remainingImages.isEmpty()) {
                        component.resetPreviews()
                    } else if (remainingImages.size == 1) {
                        component.updatePreview()
                    }
                }
                Unit
            }


            6 -> {
                val feedFragment = firstArg as ComposeContextualFeedFragment?
                val event = secondArg as FeedUiEvent?
                val emoji = value as String?
                feedFragment!!
                event!!
                emoji!!

                // The event must be a ShowEmojiPicker or the cast throws; branches 7, 10, 12 and
                // 14 repeat this for other feed fragment types.
                feedFragment.viewModel.onEmojiSelected((event as FeedUiEvent.ShowEmojiPicker).cardId, emoji)
                Unit
            }


            7 -> {
                val feedFragment = firstArg as ComposeGlobalFeedFragment?
                val event = secondArg as FeedUiEvent?
                val emoji = value as String?
                feedFragment!!
                event!!
                emoji!!

                feedFragment.viewModel.onEmojiSelected((event as FeedUiEvent.ShowEmojiPicker).cardId, emoji)
                Unit
            }


            8 -> {
                // Records value as written on the composition, then adds it to the set only when
                // one was supplied; a null value fails the cast to Any first.
                val `$this$composeRuntimeError` = firstArg as ControlledComposition
                val `$controlled` = secondArg as MutableScatterSet<Any?>?
                `$this$composeRuntimeError`.recordWriteOf(value as Any)
                `$controlled`?.add(value)
                Unit
            }


            9 -> {
                val recomposer = firstArg as Recomposer?
                val cause = secondArg as Throwable?
                val exception = value as Throwable?
                recomposer!!

                // Under the lock on the recomposer's c field, the exception is attached to cause
                // only when both are non-null and it is not the java.util.concurrent
                // CancellationException, then e and the ShutDown state are set in every case, even
                // when cause is null.
                synchronized(recomposer.c) {
                    if (cause != null && exception != null) {
                        if (exception !is CancellationException) {
                            cause.addSuppressed(exception)
                        }
                    }
                    recomposer.e = cause
                    recomposer.w.value = Recomposer.State.ShutDown
                }
                Unit
            }


            10 -> {
                val feedFragment = firstArg as ComposeMemberFeedFragment?
                val event = secondArg as FeedUiEvent?
                val emoji = value as String?
                feedFragment!!
                event!!
                emoji!!

                feedFragment.viewModel.onEmojiSelected((event as FeedUiEvent.ShowEmojiPicker).cardId, emoji)
                Unit
            }


            11 -> {
                val factory = firstArg as Operations?
                val value1 = secondArg as String?
                factory!!
                // Returns whatever b returns for the raw value and the captured string.
                factory.b(value, value1)
            }


            12 -> {
                val feedFragment = firstArg as ComposePinnedFeedFragment?
                val event = secondArg as FeedUiEvent?
                val emoji = value as String?
                feedFragment!!
                event!!
                emoji!!

                feedFragment.viewModel.onEmojiSelected((event as FeedUiEvent.ShowEmojiPicker).cardId, emoji)
                Unit
            }


            13 -> {
                val navDestination = firstArg as NavDestination?
                val navigationController = secondArg as NavController?
                val optionsBuilder = value as NavOptionsBuilder?
                navDestination!!
                navigationController!!
                optionsBuilder!!

                // Enter and exit are set to 0 before the pop-up check, so every navigation built
                // here gets them whether or not popUpTo is added.
                optionsBuilder.anim {
                    enter = 0
                    exit = 0
                }
                // Pops up to the graph's start only when the destination leaves the current graph
                if (navDestination is NavGraph &&
                    navDestination.hierarchy.none { it == navigationController.currentDestination?.parent }
                ) {
                    // The pop is further gated on NavController.j; inclusive = true also removes
                    // the start destination itself.
                    if (NavController.j) {
                        optionsBuilder.popUpTo(navigationController.graph.findStartDestination().id) { inclusive = true }
                    }
                }
                Unit
            }


            14 -> {
                val feedFragment = firstArg as ComposeSavedPostsFragment?
                val event = secondArg as FeedUiEvent?
                val emoji = value as String?
                feedFragment!!
                event!!
                emoji!!

                feedFragment.viewModel.onEmojiSelected((event as FeedUiEvent.ShowEmojiPicker).cardId, emoji)
                Unit
            }


            15 -> {
                val visibleState = firstArg as State<*>?
                val navigator = secondArg as ComposeNavigator?
                val disposableScope = value as DisposableEffectScope
                visibleState!!
                navigator!!

                // At disposal every entry in the visible list is marked transition-complete; the
                // state's value must be a List of NavBackStackEntry or the cast fails then.
                disposableScope.onDispose {
                    (visibleState.value as List<*>).forEach { navigator.onTransitionComplete(it as NavBackStackEntry) }
                }
            }


            16 -> {
                val navController = firstArg as NavHostController?
                val lifecycleOwner = secondArg as LifecycleOwner?
                val `$this$DisposableEffect` = value as DisposableEffectScope
                navController!!
                lifecycleOwner!!

                // The lifecycle owner is set when the effect starts and the empty onDispose leaves
                // it in place when the effect leaves.
                navController.setLifecycleOwner(lifecycleOwner)
                `$this$DisposableEffect`.onDispose { }
            }


            17 -> {
                val eventCard = firstArg as EventCard?
                val onSubscribeClicked = secondArg as ((Int) -> Unit)?
                val index = value as Long?
                eventCard!!

                // The Long index is turned into a list position; getOrNull means index 2 with two
                // upcoming instances yields null and no callback, and the callback receives the
                // instance's own index, not the position.
                val instance = eventCard.event.upcomingInstances.getOrNull(index!!.toInt())
                if (instance != null) {
                    onSubscribeClicked?.invoke(instance.index)
                }
                Unit
            }


            18 -> {
                val lifecycleOwner = firstArg as LifecycleOwner?
                val activity = secondArg as Activity?
                val `$this$DisposableEffect` = value as DisposableEffectScope
                lifecycleOwner!!
                activity!!

                // Only ON_RESUME and ON_PAUSE are handled, so FeedJankStats holds the activity
                // exactly between resume and pause; other events change nothing.
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        FeedJankStats.activity = activity
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        FeedJankStats.activity = null
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer on dispose keeps it from outliving the effect and setting
                // FeedJankStats.activity afterwards.
                `$this$DisposableEffect`.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }


            19 -> {
                val answer = firstArg as Answer?
                val onAnswerChanged = secondArg as ((String) -> Unit)?
                val input = value as String?
                f(answer!!, onAnswerChanged!!, input!!)
            }


            20 -> {
                val pageableModel = firstArg as CommentThreadPageableModel?
                val content = secondArg as (@Composable () -> Unit)?
                val listScope = value as LazyListScope?
                pageableModel!!
                content!!
                listScope!!

                // The post card is always the first item; both items use fixed keys, so each is
                // added once per list build.
                listScope.item(key = "post_card") {
                    content()
                }
                // The full-height spacer is added only when no earlier page is left to load,
                // making the list at least one viewport taller after the post card.
                if (!pageableModel.previousPageLoadStrategy.hasMore) {
                    listScope.item(key = "post_card_spacer") {
                        Spacer(Modifier.fillParentMaxHeight(1.0f))
                    }
                }
                Unit
            }


            21 -> {
                val didSetCallbackOnScroll = firstArg as Ref.BooleanRef?
                val nowScrollPosition = secondArg
                val currentPosition = value
                didSetCallbackOnScroll!!

                // Rejects only the first element equal to the captured one
                if (!didSetCallbackOnScroll.element && currentPosition == nowScrollPosition) {
                    // The flag lives in a shared BooleanRef, so it persists across calls; with
                    // captured 5 and inputs 3, 5, 5 the results are true, false, true.
                    didSetCallbackOnScroll.element = true
                    false
                } else {
                    true
                }
            }


            22 -> {
                val server = firstArg as CastProxyServer?
                val manifestUrl = secondArg as String?
                val match = value as MatchResult?
                server!!
                manifestUrl!!
                match!!

                // Takes the regex's first capture group, so the pattern must have one; the
                // relative URI is resolved against the manifest URL before being turned into a
                // proxy URL.
                val encodedUri = match.groupValues[1]
                val resolved = CastProxyServer.resolveUrl(encodedUri, manifestUrl)
                // Returns the rewritten attribute text, for example URI="<proxy url>", with the
                // quotes included.
                StringBuilder("URI=\"").append(server.toSegmentProxyUrl(resolved)).append('\"')
                        .toString()
            }


            23 -> {
                val deserializer = firstArg as DeserializationStrategy<*>?
                val config = secondArg as SavedStateConfiguration?
                val state = value as Bundle?
                deserializer!!

                @Suppress("UNCHECKED_CAST")
                decodeFromSavedState(deserializer as DeserializationStrategy<Any>, state!!, config!!)
            }


            24 -> {
                val audioPlaybackManager = firstArg as AudioPlaybackManager?
                val url = secondArg as String?
                val speed = value as Float?
                audioPlaybackManager!!
                // Updates the entry for the captured URL with the new speed passed as
                // playbackSpeed.
                audioPlaybackManager.updatePlaybackState(url!!, playbackSpeed = speed!!)
                Unit
            }


            25 -> {
                val component = firstArg as QuickPostImagesModel?
                val onClick = secondArg as ((AssetData) -> Unit)?
                val model = value as MultiImageGalleryItemModel?
                component!!
                model!!

                // Picks the first image asset whose id equals the clicked gallery item's id; with
                // no match, onClick is neither asserted nor called.
                var asset: AssetData? = null
                for (assetData in component.imageAssets) {
                    if (assetData.id == model.id) {
                        asset = assetData
                        break
                    }
                }
                if (asset != null) {
                    onClick!!.invoke(asset)
                }
                Unit
            }


            26 -> {
                val onClick = firstArg as ((AssetData) -> Unit)?
                val asset = secondArg as AssetData?
                value as MultiImageGalleryItemModel
                onClick!!
                asset!!

                // Calls onClick with the asset captured at construction, whichever gallery item
                // was passed, and returns the callback's result.
                onClick.invoke(asset)
            }


            27 -> {
                val parcel = firstArg as Parcel?
                val classLoader = secondArg as ClassLoader?
                value as Int
                parcel!!

                // Reads the next value from the parcel using the captured class loader, which may
                // be null, and returns it.
                parcel.readValue(classLoader)
            }


            28 -> {
                val pointerScope = firstArg as PointerInputScope?
                val onSeek = secondArg as ((Float) -> Unit)?
                val pressOffset = value as Offset?
                pointerScope!!
                onSeek!!

                val x = pressOffset!!.x
                val width = pointerScope.size.width
                // Turns the press into a 0 to 1 fraction of the width: x 150 on width 300 gives
                // 0.5, x -10 gives 0 and x 400 gives 1.
                onSeek.invoke((x / width).coerceIn(0.0f, 1.0f))
            }


            else -> {
                val onActionChanged = firstArg as MNConsumer<ComposerBarModel?>?
                val oldModel = secondArg as ComposerBarModel?
                value as ComposerBarModel
                onActionChanged!!
                // Passes the old model captured at construction, not the incoming one, and a null
                // old model is forwarded as is.
                onActionChanged.accept(oldModel)
                Unit
            }

        }
    }
}
