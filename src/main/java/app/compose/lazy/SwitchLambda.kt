/*
 * Runs one of twenty-nine bodies, chosen by caseId, each of which casts the four captured fields
 * and the single argument p1 to the types that body needs. The bodies cover lazy prefetch setup,
 * text input and context menus, avatar drawing, query term filtering, marketing banners, badge
 * lists, drag and swipe states, drawer placement, frame-driven recomposition and animation, scroll
 * flings, parallel task errors and navigation. The return value depends on the case: a
 * DisposableEffectResult, a Boolean, a newly built state object, a continuation, a callee's result
 * or Unit. No state is kept between calls except through the captured objects and Ref holders,
 * which the enclosing code shares and reads after the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalMaterialApi::class)

package app.compose.lazy

import actions.MarketingBannerActionLambda
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.MenuItemsAvailability
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.foundation.text.input.internal.selection.a
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Trace
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.throwIllegalStateException
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import app.compose.callbacks.PendingFrameState
import com.apollographql.apollo.api.BLabel
import com.apollographql.apollo.api.BPossibleTypes
import com.apollographql.apollo.api.BTerm
import com.apollographql.apollo.api.BVariable
import com.apollographql.apollo.api.DeferredFragmentIdentifier
import com.syrino.android.app.analytics.marketingbanner.MarketingBannerAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.badges.components.BadgeListRow
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.features.profile.models.ProfileScrollTargetState
import com.syrino.android.features.profile.screens.PostFragmentAction
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.avatar.AvatarStyle
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.badgebar.BadgeItem
import com.syrino.android.ui.compose.components.badgebar.SeeMoreBox
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.utils.DialogUtil
import dismissals.MarketingBannerDismissLambda
import handlers.EventBusyHandler
import io.intercom.android.sdk.m5.conversation.ui.components.composer.g
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.m5.helpcenter.ui.e
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.survey.ui.components.b
import io.intercom.android.sdk.survey.ui.questiontype.choice.f
import io.intercom.android.sdk.ui.component.MediaPickerButtonCTAStyle
import io.intercom.android.sdk.ui.component.d
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Single-argument lambda that runs one of several bodies, chosen by [caseId],
 * over the four captured values.
 */
class SwitchLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : (Any?) -> Any? {
    /**
     * p1 means something different in each case, so a caller must pair a caseId with the matching
     * argument type; a mismatch fails with ClassCastException at the first cast. Any caseId other
     * than 0 to 28, negative values included, runs the final else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 builds the prefetch handle provider from the three captured collaborators
                // and stores it on the prefetch state, so prefetching uses this content factory,
                // subcompose state and scheduler while the effect lives.
                val newState = first as LazyLayoutPrefetchState
                val itemContentFactory = second as LazyLayoutItemContentFactory
                val subcomposeLayoutState = third as SubcomposeLayoutState
                val prefetchScheduler = fourth as PrefetchScheduler
                newState.prefetchHandleProvider = PrefetchHandleProvider(
                    itemContentFactory,
                    subcomposeLayoutState,
                    prefetchScheduler
                )
                // Disposal sets the provider back to null, so the prefetch state holds no provider
                // once the effect leaves composition.
                object : DisposableEffectResult {
                    override fun dispose() {
                        newState.prefetchHandleProvider = null
                    }
                }
            }
            1 -> {
                val value = first as LegacyTextFieldState
                val textInputService = second as TextInputService
                val state = third as TextFieldValue
                val imeOptions = fourth as ImeOptions

                // Case 1 restarts the input session only while the field has focus, passing the
                // field's own processor and callbacks along with the captured value and IME
                // options; an unfocused field keeps whatever session it had.
                if (value.hasFocus) {
                    value.inputSession = TextFieldDelegate.restartInput(
                        textInputService,
                        state,
                        value.processor,
                        imeOptions,
                        value.onValueChange,
                        value.onImeActionPerformed
                    )
                }
                // Nothing is undone on disposal; the restarted session stays on
                // value.inputSession.
                object : DisposableEffectResult {
                    override fun dispose() = Unit
                }
            }
            2 -> {
                val size = first as SingleAvatarSize
                val borderColor = second as Color?
                val model = third as SingleAvatarModel
                val avatarStyle = fourth as AvatarStyle
                // Case 2 draws the avatar: the content is clipped to the avatar shape, an optional
                // border ring is drawn over it, and then a hole is punched either for a sub-avatar
                // or for a status indicator.
                with(p1 as ContentDrawScope) {
                    // Clipping for the avatar
                    val diameterPx = size.diameter.toPx()
                    // The clip path covers a square of the configured diameter from the top-left
                    // corner, as an oval for CIRCLE or as a rounded square using
                    // squareCornerRadius for SQUARE.
                    clipPath(Path().apply {
                        val rect = Rect(Offset.Zero, Offset(diameterPx, diameterPx))
                        when (avatarStyle.shape) {
                            SingleAvatarShape.CIRCLE -> addOval(rect)
                            SingleAvatarShape.SQUARE -> addRoundRect(
                                RoundRect(rect, CornerRadius(size.squareCornerRadius.toPx()))
                            )
                        }
                    }) {
                        // drawContent runs inside the clip, so child content outside the shape is
                        // not painted; the border and the cut-outs below are drawn after it and
                        // are not clipped.
                        drawContent()
                    }

                    // With a null borderColor no ring is drawn. The ring is a 2 dp stroke centred
                    // in the draw area with radius half the smaller side, so for a 48 by 40 px
                    // area the radius is 20 px.
                    borderColor?.let { color ->
                        drawCircle(
                            color = color,
                            radius = this.size.minDimension / 2f,
                            style = Stroke(2.dp.toPx())
                        )
                    }

                    // A sub-avatar takes precedence: when one is present, the indicatorType is not
                    // drawn at all.
                    if (model.subAvatarModel.isNotNull()) {
                        // Cut out the area behind the sub-avatar
                        val indicatorSizePx = size.indicatorDiameter.toPx()
                        val indicatorRadiusPx = indicatorSizePx + size.indicatorOutlineThickness.toPx()
                        // The cut-out sits on the trailing bottom corner. For a 48 px wide, 48 px
                        // tall area and an indicator diameter of 12 px, Ltr gives x = 36 and Rtl
                        // gives x = 12, with y = 36 in both cases.
                        val x = when (layoutDirection) {
                            LayoutDirection.Ltr -> {
                                this.size.width - indicatorSizePx
                            }
                            LayoutDirection.Rtl -> {
                                indicatorSizePx
                            }
                        }
                        val y = this.size.height - indicatorSizePx

                        // BlendMode.Clear makes the pixels under the path transparent, so
                        // Color.Black only supplies the paint and never shows; the cleared hole
                        // lets a separately drawn sub-avatar or indicator stand apart from the
                        // avatar.
                        drawPath(
                            path = Path().apply {
                                addOval(Rect(Offset(x, y), indicatorRadiusPx))
                            },
                            color = Color.Black,
                            blendMode = BlendMode.Clear
                        )
                    } else {
                        // Each indicator type clears a circle one outline thickness larger than
                        // the indicator, leaving a transparent ring around the dot; None clears
                        // nothing.
                        when (model.indicatorType) {
                            is SingleAvatarIndicator.None -> {
                                // nothing to draw
                            }
                            is SingleAvatarIndicator.Activity -> {
                                val circleRadiusPx = (size.indicatorDiameter.toPx()) / 2
                                val circleOutlineRadiusPx = circleRadiusPx + size.indicatorOutlineThickness.toPx()
                                // The Activity hole is centred on the leading edge at half the
                                // height, so only half of the circle falls inside the avatar.
                                val x = when (layoutDirection) {
                                    LayoutDirection.Ltr -> {
                                        0f
                                    }
                                    LayoutDirection.Rtl -> {
                                        this.size.width
                                    }
                                }
                                val y = this.size.height / 2f
                                val circleOutline = Rect(Offset(x, y), circleOutlineRadiusPx)
                                drawPath(
                                    path = Path().apply {
                                        addOval(circleOutline)
                                    },
                                    color = Color.Black,
                                    blendMode = BlendMode.Clear
                                )
                            }
                            is SingleAvatarIndicator.Online,
                            is SingleAvatarIndicator.ChatOff,
                            is SingleAvatarIndicator.Blocked -> {
                                val indicatorOffsetPx = (size.indicatorOffset.toPx())
                                val circleRadiusPx = (size.indicatorDiameter.toPx()) / 2
                                val circleOutlineRadiusPx = circleRadiusPx + size.indicatorOutlineThickness.toPx()
                                // Online, ChatOff and Blocked share a bottom-trailing position
                                // pulled in by the indicator offset. With width 48, a radius of 5
                                // and an offset of 2, Ltr gives x = 48 - 7 = 41 and Rtl gives x =
                                // 7; y = height - 7.
                                val x = when (layoutDirection) {
                                    LayoutDirection.Ltr -> {
                                        this.size.width - (circleRadiusPx + indicatorOffsetPx)
                                    }
                                    LayoutDirection.Rtl -> {
                                        circleRadiusPx + indicatorOffsetPx
                                    }
                                }
                                val y = this.size.height - (circleRadiusPx + indicatorOffsetPx)
                                val circleOutline = Rect(Offset(x, y), circleOutlineRadiusPx)

                                drawPath(
                                    path = Path().apply {
                                        addOval(circleOutline)
                                    },
                                    color = Color.Black,
                                    blendMode = BlendMode.Clear
                                )
                            }
                        }
                    }
                }
                Unit
            }
            3 -> {
                // Case 3 returns a Boolean for one term. A variable yields true unless its name is
                // in keepVariables, and a null set also yields true. A label yields true when
                // keepFields is null or holds the identifier built from the path and the label. A
                // possible-types term yields true when typenameField is among its types.
                val keepVariables = first as Set<String>?
                val keepFields = second as Set<DeferredFragmentIdentifier>?
                val alwaysKeepLabel = third as List<Any>?
                val typenameField = fourth as String?

                val term = p1 as BTerm
                when (term) {
                    is BVariable -> !(keepVariables?.contains(term.name) ?: false)
                    is BLabel -> {
                        // alwaysKeepLabel must be non-null whenever a BLabel term arrives; the !!
                        // throws NullPointerException otherwise.
                        val path = alwaysKeepLabel!!
                        keepFields?.contains(DeferredFragmentIdentifier(path, term.label)) ?: true
                    }
                    is BPossibleTypes -> typenameField in term.possibleTypes
                }
            }
            4 -> {
                // Case 4 treats a null banner and a banner whose isEmpty is true alike, so both
                // hide the banner.
                val item = first as MainFragmentModel
                val network = second as Network
                val onAction = third as (Any?, Any?, Any?) -> Any?
                val onDismiss = fourth as (Any?) -> Any?

                val bannerData = p1 as MarketingBannerItem?
                val currentBanner = bannerData?.takeIf { !it.isEmpty }

                if (currentBanner != null) {
                    // A view is tracked on every call that carries a non-empty banner, so repeated
                    // deliveries of the same banner are each counted.
                    MarketingBannerAnalytics.trackView(currentBanner.id, network.id)
                    // Writing the model into marketingBannerModel shows the banner; the action
                    // lambda captures the item, banner, network and onAction, and the dismiss
                    // lambda captures onDismiss and the banner.
                    item.marketingBannerModel.value = MarketingBannerModel.fromBannerData(
                        currentBanner,
                        MarketingBannerActionLambda(2, item, currentBanner, network, onAction),
                        MarketingBannerDismissLambda(onDismiss, currentBanner, 0)
                    )
                } else {
                    // Hiding happens on the same path for a null or an empty banner, so clearing
                    // the data source also clears the visible banner.
                    item.hideMarketingBanner()
                }
                Unit
            }
            5 -> {
                val badgeBarModel = first as BadgeBarModel
                val avatarStyle = second as BadgeAvatarStyle
                val onBadgeItemClicked = third as (BadgeBarItemModel) -> Unit
                val onShowMoreClicked = fourth as () -> Unit
                val scope = p1 as LazyListScope

                // Case 5 emits one lazy item per badge model in list order; each click calls
                // onBadgeItemClicked with that item's own model.
                scope.items(badgeBarModel.items) { item ->
                    BadgeItem(
                        model = item,
                        onItemClicked = { onBadgeItemClicked(item) },
                        badgeAvatarStyle = avatarStyle,
                    )
                }

                // The See more box is added only when showSeeMore is set, and it always comes
                // after every badge because it is emitted last.
                if (badgeBarModel.showSeeMore) {
                    scope.item {
                        SeeMoreBox(
                            onClick = onShowMoreClicked,
                            badgeAvatarStyle = avatarStyle,
                        )
                    }
                }
                Unit
            }
            6 -> {
                val items = first as State<MenuItemsAvailability>
                val state = second as ContextMenuState
                val focusTrap = third as (Any?, Any?) -> Any?
                val textFieldSelectionState = fourth as TextFieldSelectionState
                val scope = p1 as ContextMenuScope

                // items.value is read once, and the same availability snapshot feeds all five
                // entries of the context menu.
                val enabledMenuItems = items.value
                // Case 6 makes five calls to scope.a in a fixed order, Cut, Copy, Paste, SelectAll
                // and Autofill, each with its own availability flag, so reordering these calls
                // reorders what the menu is given.
                scope.a(
                    state,
                    focusTrap,
                    textFieldSelectionState,
                    TextContextMenuItems.Cut,
                    enabledMenuItems.canCut
                )
                scope.a(
                    state,
                    focusTrap,
                    textFieldSelectionState,
                    TextContextMenuItems.Copy,
                    enabledMenuItems.canCopy
                )
                scope.a(
                    state,
                    focusTrap,
                    textFieldSelectionState,
                    TextContextMenuItems.Paste,
                    enabledMenuItems.canPaste
                )
                scope.a(
                    state,
                    focusTrap,
                    textFieldSelectionState,
                    TextContextMenuItems.SelectAll,
                    enabledMenuItems.canSelectAll
                )
                scope.a(
                    state,
                    focusTrap,
                    textFieldSelectionState,
                    TextContextMenuItems.Autofill,
                    enabledMenuItems.canAutofill
                )

                Unit
            }
            7 -> {
                val onSelectionOverlayDone = first as () -> Unit
                val onDrag = second as (() -> Boolean)?
                val textFieldSelectionState = third as TextFieldSelectionState
                val hideCursorAndSelectionHandleOnMenuClosed = fourth as TextToolbarState

                val contextMenuSession = p1 as TextContextMenuSession
                // Case 7 always runs onSelectionOverlayDone first, before the session can be
                // closed.
                onSelectionOverlayDone.invoke()
                // The session is closed when onDrag is null or returns true; it stays open only
                // when onDrag returns false.
                if (onDrag?.invoke() ?: true) {
                    contextMenuSession.close()
                }
                // The toolbar state is updated last, after the close decision, whatever that
                // decision was.
                textFieldSelectionState.updateTextToolbarState(hideCursorAndSelectionHandleOnMenuClosed)
                Unit
            }
            8 -> {
                // Case 8 appends one range of the visual text to a string shared across calls and
                // records, for the range end, the length of the text built so far.
                val result = first as Ref.ObjectRef<String>
                val append = second as (String, Int, Int) -> String
                val visualText = third as AnnotatedString
                val offsetMap = fourth as MutableMap<Int, Int>

                val pArr = p1 as List<*>
                // p1 must be a list whose first two entries are numbers, the start and the end of
                // the range; a shorter list throws IndexOutOfBoundsException.
                val rangeStart = (pArr[0] as Number).toInt()
                val rangeEnd = (pArr[1] as Number).toInt()

                // Example: with result "ab" and append returning "cd" for the range 2 to 4, result
                // becomes "abcd" and offsetMap maps 4 to 4.
                result.element = result.element + append(
                    visualText.text,
                    rangeStart,
                    rangeEnd
                )

                // The value returned by put becomes the lambda's result: the earlier length for
                // the same range end, or null when that end is new.
                offsetMap.put(rangeEnd, result.element.length)
            }
            // Case 9 builds a material AnchoredDraggableState whose initial value is p1; the
            // threshold functions, animation spec and confirm check come from the captured values.
            9 -> AnchoredDraggableState(
                p1,
                first as (Float) -> Float,
                second as () -> Float,
                third as AnimationSpec<Float>,
                fourth as (Any?) -> Boolean
            )
            // Case 10 builds a BackdropScaffoldState whose initial value is p1, which must be a
            // BackdropValue.
            10 -> {
                val density = first as Density
                val snackbarSpring = second as AnimationSpec<Float>
                val animationState = third as (BackdropValue) -> Boolean
                val snackbarHostState = fourth as SnackbarHostState

                BackdropScaffoldState(
                    p1 as BackdropValue,
                    density,
                    snackbarSpring,
                    animationState,
                    snackbarHostState
                )
            }
            11 -> {
                val currentValue = first
                val swipeableState = second as SwipeableState<Any?>
                val composableCoroutineScope = third as (Any?) -> Unit
                val currentValueHasChanged = fourth as MutableState<Boolean>

                // Case 11 compares the captured value with the swipeable state's current one; when
                // they differ, the callback gets the new value and the flag is flipped.
                if (currentValue != swipeableState.currentValue) {
                    composableCoroutineScope.invoke(swipeableState.currentValue)
                    // The flag is toggled rather than set, so every detected change writes a new
                    // value that readers of the state observe.
                    currentValueHasChanged.value = !currentValueHasChanged.value
                }
                object : DisposableEffectResult {
                    override fun dispose() = Unit
                }
            }
            12 -> {
                // Case 12 places the drawer content and the scrim in one placement pass, updating
                // the drag anchors first when needed.
                val drawerState = first as DrawerState
                val contentPlaceable = second as Placeable
                val scrimPlaceable = third as Placeable
                val isPlaced = fourth as MutableState<Boolean>

                with(p1 as Placeable.PlacementScope) {
                    val isLaidOut = drawerState.anchoredDraggableState.anchors.positionOf(DrawerValue.Closed)
                    val targetValue = -contentPlaceable.width.toFloat()
                    // Anchors are rebuilt on the first placement and whenever the Closed anchor no
                    // longer equals minus the content width, so a width change moves the closed
                    // position. Example: content 300 px wide gives Closed at -300 and Open at 0.
                    if (!isPlaced.value || isLaidOut != targetValue) {
                        if (!isPlaced.value) isPlaced.value = true
                        drawerState.anchoredDraggableState.updateAnchors(
                            DraggableAnchors {
                                DrawerValue.Closed at targetValue
                                DrawerValue.Open at 0f
                            }
                        )
                    }
                    // requireOffset expects the anchors set just above. With offset -120 and
                    // content width 300, the scrim starts at x = 180, right after the content's
                    // visible edge, and the content is placed at x = -120.
                    val contentX = drawerState.requireOffset().roundToInt() + contentPlaceable.width
                    scrimPlaceable.placeRelative(contentX, 0)
                    contentPlaceable.placeRelative(drawerState.requireOffset().roundToInt(), 0)
                }
                Unit
            }
            // Case 13 builds the material3 AnchoredDraggableState with p1 as the initial value;
            // unlike case 9 it takes a provider for the animation spec rather than the spec
            // itself.
            13 -> androidx.compose.material3.internal.AnchoredDraggableState(
                p1,
                first as (Float) -> Float,
                second as () -> Float,
                third as () -> AnimationSpec<Float>,
                fourth as (Any?) -> Boolean,
            )
            14 -> {
                val composableCoroutineScope = first as CoroutineScope
                val scrollState = second as ScrollState
                val collapsingToolbarLayoutState = third as CollapsingToolbarLayoutState
                val profileScrollTargetState = fourth as ProfileScrollTargetState

                val coordinates = p1 as LayoutCoordinates
                // Case 14 returns as soon as the coroutine is launched; the scroll work runs later
                // in the captured scope with these coordinates and states.
                composableCoroutineScope.launch(
                    block = PostFragmentAction(
                        coordinates,
                        scrollState,
                        collapsingToolbarLayoutState,
                        profileScrollTargetState,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            15 -> {
                // Case 15 handles one frame at frameTimeNanos: an optional animation step, then
                // collecting pending work, recomposing, applying changes and a final locked call
                // whose result is returned.
                val workContinuation = first as Recomposer
                val snapshotInvalidations = second as MutableList<ControlledComposition>
                val compositionInvalidations = third as MutableList<ControlledComposition>
                val deferredFrameState = fourth as PendingFrameState
                val frameTimeNanos = p1 as Long
                var referencesAwaitingInvalidations: Boolean
                // The check on d runs while synchronized on workContinuation.c, and its result
                // decides whether the animation step runs.
                synchronized(workContinuation.c) {
                    referencesAwaitingInvalidations = workContinuation.d()
                }

                // The frame is sent and the apply notifications are flushed inside a trace section
                // that the finally block always closes, even when sending throws.
                if (referencesAwaitingInvalidations) {
                    val animation = Trace.beginSection("Recomposer:animation")
                    try {
                        workContinuation.b.sendFrame(frameTimeNanos)

                        // Ensure any global changes are observed
                        Snapshot.sendApplyNotifications()
                    } finally {
                        Trace.endSection(animation)
                    }
                }

                // The recompose trace section surrounds every step that follows and is closed in
                // the outer finally block.
                val recompose = Trace.beginSection("Recomposer:recompose")
                val continuation: CancellableContinuation<Unit>? = try {
                    workContinuation.n()

                    // While synchronized on c, both pending lists are copied into the local work
                    // lists and then cleared, so each entry is handed over exactly once.
                    synchronized(workContinuation.c) {
                        val pendingApply = workContinuation.j
                        for (index in 0 until pendingApply.size) {
                            compositionInvalidations += pendingApply[index]
                        }
                        workContinuation.j.clear()
                        val pendingRecompose = workContinuation.i
                        for (index in 0 until pendingRecompose.size) {
                            snapshotInvalidations += pendingRecompose[index]
                        }
                        workContinuation.i.clear()

                        // The frame request must still hold the expected marker; otherwise an
                        // IllegalStateException is thrown before any recomposition starts.
                        if (deferredFrameState.frameRequest !== androidx.compose.runtime.b) {
                            throwIllegalStateException("frame not pending")
                        }
                        // Clearing frameRequest marks this frame as consumed, so a later frame
                        // cannot pass the check above until the field is set again.
                        deferredFrameState.frameRequest = null
                    }

                    // Perform recomposition for any invalidated composers
                    val resultingInvalidContent = MutableScatterSet<ControlledComposition>()
                    // Each composition is passed to j together with resultingInvalidContent; every
                    // non-null result is queued for applying changes.
                    try {
                        for (index in 0 until snapshotInvalidations.size) {
                            workContinuation.j(snapshotInvalidations[index], resultingInvalidContent)
                                ?.let { compositionInvalidations += it }
                        }
                    } finally {
                        // The list is cleared in finally, so a failure part way through leaves no
                        // stale entries for the next frame.
                        snapshotInvalidations.clear()
                    }

                    // The counter a is raised once per frame in which any composition needs its
                    // changes applied, not once per composition.
                    if (compositionInvalidations.isNotEmpty()) {
                        workContinuation.a++
                    }

                    // Perform apply changes
                    try {
                        for (index in 0 until compositionInvalidations.size) {
                            compositionInvalidations[index].applyChanges()
                        }
                    } finally {
                        // This list is also cleared in finally, so each composition is applied at
                        // most once per frame even when applyChanges throws.
                        compositionInvalidations.clear()
                    }

                    // The value of this last synchronized call becomes continuation, since it ends
                    // the try expression.
                    synchronized(workContinuation.c) {
                        workContinuation.c()
                    }
                } finally {
                    Trace.endSection(recompose)
                }
                // The continuation is what the lambda returns; it is null when the final call
                // yields null.
                continuation
            }

            16 -> {
                val eventListCardComponent = first as EventListCardComponent
                val eventCard = second as EventCard
                val eventsList = third as EventsList
                val eventInstanceData = fourth as EventInstanceData?

                p1 as EventListCardModel
                // Case 16 opens the root more menu for the event card, using View.NO_ID and a busy
                // handler built from the card, the events list and the optional instance data.
                DialogUtil.showRootMoreMenu(
                    eventListCardComponent.viewContext,
                    eventCard,
                    View.NO_ID,
                    EventBusyHandler(eventCard, eventsList, eventInstanceData)
                )
                Unit
            }

            // Cases 17 to 21 each forward to a top-level function, passing the four captured
            // values first and p1 last, and return whatever that function returns.
            17 -> g(
                first as (Uri?) -> Unit,
                second as Context,
                third as String,
                fourth as MutableState<Uri?>,
                p1 as ActivityResult
            )
            18 -> e(
                first as HelpCenterViewModel,
                second as List<Any?>,
                third as NavHostController,
                fourth as Context,
                p1 as NavGraphBuilder
            )
            19 -> b(
                first as QuestionState,
                second as (Any?) -> Unit,
                third as SoftwareKeyboardController?,
                fourth as FocusManager,
                p1 as KeyboardActionScope
            )
            20 -> f(
                first as FocusManager,
                second as MutableState<TextFieldValue>,
                third as (String) -> Unit,
                fourth as String,
                p1 as String
            )
            21 -> d(
                first as CoroutineScope,
                second as (Any?) -> Unit,
                third as ManagedActivityResultLauncher<Any, List<Uri?>>,
                fourth as MediaPickerButtonCTAStyle,
                p1 as List<Uri?>
            )
            22 -> {
                val launchSingleTop = first as Ref.BooleanRef
                val controller = second as NavControllerImpl
                val destId = third as NavDestination
                val dest = fourth as Bundle?
                launchSingleTop.element = true
                // Case 22 sets the shared flag to true before calling controller.a, so the
                // enclosing code can see afterwards that this lambda ran for the back stack entry.
                controller.a(destId, dest, p1 as NavBackStackEntry, emptyList())
                Unit
            }
            23 -> {
                val anim = first as Animatable<Any?, AnimationVector>
                val initialState = second as AnimationState<Any?, AnimationVector>
                val internalOnStart = third as (Animatable<Any?, AnimationVector>.() -> Unit)?
                val anyEndReason = fourth as Ref.BooleanRef

                val animationScope = p1 as AnimationScope<Any?, AnimationVector>
                // Case 23 runs once per animation frame and first brings anim.internalState up to
                // date with the scope.
                animationScope.updateState(anim.internalState)
                val targetValue = anim.a(animationScope.value)

                // The two branches differ only in the pin and the stop; internalOnStart runs in
                // both, so the callback sees every frame, including the last one.
                if (targetValue != animationScope.value) {
                    // The value left the bounds: pin it and stop the animation
                    anim.internalState.value = targetValue
                    initialState.value = targetValue
                    internalOnStart?.invoke(anim)
                    animationScope.cancelAnimation()
                    // The shared flag is set only on the pinned path, so the caller can tell a
                    // stop caused here from a normal end.
                    anyEndReason.element = true
                } else {
                    // When the value is unchanged the animation keeps running and only the
                    // callback is invoked.
                    internalOnStart?.invoke(anim)
                }
                Unit
            }
            24 -> {
                val startTime = first as MutableState<State<Long>?>
                val animation = second as InfiniteTransition
                val durationScale = third as Ref.FloatRef
                val currentContext = fourth as CoroutineScope

                val frameTimeNanos = p1 as Long
                // Case 24 measures time from startTime's inner state when one is set and from the
                // frame time otherwise.
                val frameTime = startTime.value?.value ?: frameTimeNanos
                // The base time and every child animation are reset when animation.d still holds
                // Long.MIN_VALUE or when the coroutine's durationScale differs from the stored
                // one, so a scale change restarts play time from this frame.
                if (animation.d == Long.MIN_VALUE ||
                    durationScale.element != currentContext.coroutineContext.durationScale
                ) {
                    animation.d = frameTimeNanos
                    val animations = animation.b
                    for (index in 0 until animations.size) {
                        animations[index].reset()
                    }
                    durationScale.element = currentContext.coroutineContext.durationScale
                }
                // A scale of 0 skips every animation to its end, which also keeps the division
                // below from dividing by zero.
                if (durationScale.element == 0f) {
                    val animations = animation.b
                    for (index in 0 until animations.size) {
                        animations[index].skipToEnd()
                    }
                } else {
                    // Example: frameTime 2,000,000 ns, animation.d 1,000,000 ns and scale 0.5 give
                    // a play time of 2,000,000 ns, so a smaller scale makes the animations advance
                    // faster.
                    val playTime = (frameTime - animation.d) / durationScale.element
                    animation.onFrame(playTime.toLong())
                }
                Unit
            }
            25 -> {
                // Case 25 handles one failed task from the parallel executor; the shared
                // pendingCount decides whether the error ends the batch, is ignored, or completes
                // the batch.
                val parallelExecutor = first as ParallelExecutor
                val parallelTask = second as ParallelExecutor.ParallelTask
                val executeNextTasks = third as () -> Unit
                val onComplete = fourth as (CommandError) -> Unit
                p1 as CommandError
                val commandError = p1
                Timber.w("Task '${parallelTask.logMessage}' Failed with Error: '${commandError.message}'")
                val pendingTaskCount = parallelExecutor.pendingCount
                // A pending count of 0 means the batch has already been ended, so this late
                // failure is only logged.
                if (pendingTaskCount.get() == 0) {
                    Timber.d("Pending tasks at 0, another task probably was breakOnFailure, ignoring error...")
                } else {
                    if (parallelTask.breakOnFailure) {
                        Timber.e("Breaking Task List")
                        // A breakOnFailure task reports the error at once. The count is zeroed
                        // first, so other failures that arrive later are only logged.
                        pendingTaskCount.set(0)
                        onComplete(commandError)
                    } else {
                        // A task without breakOnFailure counts as finished. Example: with 3
                        // pending the count drops to 2 and the code waits; only the call that
                        // reaches 0 clears the tasks and starts the next ones.
                        if (pendingTaskCount.decrementAndGet() == 0) {
                            Timber.d("Ignoring Error, All Tasks Executed!")
                            parallelExecutor.tasks.clear()
                            parallelExecutor.pendingCount.set(0)
                            executeNextTasks()
                        } else {
                            Timber.d("Ignoring Error, Waiting for ${pendingTaskCount.get()} pending tasks...")
                        }
                    }
                }
                Unit
            }

            26 -> {
                val badgeListModel = first as BadgeListModel
                val badgeListStyle = second as BadgeListStyle
                val onBadgeItemClicked = third as (Any?) -> Unit
                val badgeAvatarStyle = fourth as BadgeAvatarStyle?
                val scope = p1 as LazyListScope
                // Case 26 emits as many rows as pageableModel.count; with a null key each row is
                // identified by its position, and each row gets the whole model plus its index.
                scope.items(
                    count = badgeListModel.pageableModel.count,
                    key = null,
                    itemContent = { index: Int ->
                        BadgeListRow(
                            badgeListModel = badgeListModel,
                            index = index,
                            style = badgeListStyle,
                            onBadgeItemClicked = onBadgeItemClicked,
                            badgeAvatarStyle = badgeAvatarStyle
                        )
                    },
                )
                Unit
            }

            27 -> {
                val previousValue = first as Ref.FloatRef
                val scope = second as ScrollScope
                val consumedDelta = third as Ref.FloatRef
                val state = fourth as DefaultFlingBehavior

                p1 as AnimationScope<Float, AnimationVector1D>
                // Case 27 scrolls by the change since the previous frame. Example: previous 10 and
                // value 25 give a delta of 15; if only 14.2 is consumed the gap of 0.8 exceeds 0.5
                // and the fling is cancelled.
                val delta = p1.value - previousValue.element
                val consumed = scope.scrollBy(delta)
                previousValue.element = p1.value
                // consumedDelta receives the animation's velocity, not the consumed distance.
                consumedDelta.element = p1.velocity
                val cancelAnimation = abs(delta - consumed) > 0.5f
                if (cancelAnimation) {
                    p1.cancelAnimation()
                }
                // The cycle counter on the fling behaviour is raised once per frame, including the
                // frame that cancels.
                state.lastAnimationCycleCount = state.lastAnimationCycleCount + 1
                Unit
            }
            28 -> {
                val lastValue = first as Ref.FloatRef
                val scrollingLogic = second as MouseWheelScrollingLogic
                val scope = third as NestedScrollScope
                val onWheelDelta = fourth as (Float) -> Boolean

                p1 as AnimationScope<Float, AnimationVector1D>
                // Case 28 works from the change since the last accepted value; deltas that
                // isLowScrollingDelta reports as low are not scrolled and do not advance
                // lastValue.
                val animationDelta = p1.value - lastValue.element
                if (!animationDelta.isLowScrollingDelta()) {
                    val axis = scrollingLogic.a

                    // reverseIfNeeded is applied to the delta on the way in and to the consumed
                    // amount on the way out, so both are compared in the same direction.
                    val preConsumed = scope.scrollBy(
                        axis.toOffset(axis.reverseIfNeeded(animationDelta)),
                        NestedScrollSource.UserInput
                    )

                    // Stop once the nested scroll leaves part of the delta unconsumed
                    if (!(animationDelta - axis.toFloat(axis.reverseIfNeeded(preConsumed))).isLowScrollingDelta()) {
                        p1.cancelAnimation()
                        // The early return skips onWheelDelta and leaves lastValue unchanged.
                        return Unit
                    }
                    // lastValue advances only by deltas that were fully consumed, so it tracks how
                    // far the wheel animation actually scrolled.
                    lastValue.element += animationDelta
                }
                // onWheelDelta receives the running total, and a true result stops the animation.
                if (onWheelDelta(lastValue.element)) p1.cancelAnimation()
                Unit
            }
            else -> {
                // The else branch emits one lazy item per element of pageableModel, each calling
                // rowContent with the model, the element and rowVisital.
                val selectionModel = first as DrilldownSelectionModel<Any?>
                val tailSlot = second as (LazyListScope.() -> Unit)?

                val rowContent = third as (Any?, Any?, Any?) -> Unit
                val rowVisital = fourth as (Any?) -> Any?

                val scope = p1 as LazyListScope
                selectionModel.pageableModel.forEach { item ->
                    scope.item(
                        content = {
                            rowContent(
                                selectionModel,
                                item,
                                rowVisital
                            )
                        }
                    )
                }

                // tailSlot is appended only when it is set, the source is empty, and the model's
                // search term equals the text currently in the search field, so an outdated result
                // cannot show it.
                if (tailSlot != null &&
                    selectionModel.pageableModel.isSourceEmpty &&
                    selectionModel.pageableModel.searchTerm ==
                    selectionModel.searchModel.textFieldState.text
                ) {
                    tailSlot(scope)
                }
                Unit
            }
        }
    }
}
