/*
 * Packs many small callbacks into one function object that picks its behaviour from an integer
 * opcode fixed at construction. Each instance holds two captured values, and each call supplies a
 * third. The branch for the opcode casts all three to the types it expects and then acts on them.
 * The branches cover Compose layout placement, lazy grid measuring, disposable effects, link
 * styling and clipping, sign-in and session callbacks, okio file copying, bottom-tab fragments and
 * comment reactions. Side-effect branches return Unit, while others return the value they build,
 * such as a copied model, a view or a list.
 */
package app.ui.lambdas

import android.content.Context
import android.database.ContentObserver
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import bravenex.SwitchingLambda
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator
import androidx.compose.foundation.text.ContentResolverForSecureTextField
import androidx.compose.foundation.text.LinkStateInteractionSourceObserver
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.measureWithTextRangeMeasureConstraints
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.compose.bridge.AnnotatedStringHolder
import app.compose.bridge.TextRangeHolder
import app.compose.lazy.SaveableStateHolder2
import app.callbacks.ActionDispatcher
import app.callbacks.DeferredTask
import app.signin.callbacks.SignInResultHandler
import bindingPropertyRefs.ActionPairHandler
import com.facebook.login.LoginResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.utils.KeyboardHandler
import foundation.FrameOfReferenceRequest
import foundation.PagerScrollHolder
import mutex.MutexOwner
import reactions.ReactionSelectionCallback
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.sync.MutexImpl
import okio.BufferedSink
import okio.FileSystem
import okio.buffer
import timber.log.Timber

/**
 * The two captured values and the opcode are set once, so the same instance always runs the same
 * branch. A captured value whose type does not match what its branch casts to fails with
 * ClassCastException only when the instance is invoked.
 */
class DispatchLambda(
    val captured: Any?,
    val argument: Any?,
    val opcode: Int,
) : (Any?) -> Any? {

    /**
     * Builds an opcode-24 instance that captures the link range and its interaction observer, so
     * invoking it with a holder restyles that link.
     */
    constructor(
        scope: TextLinkScope,
        range: AnnotatedString.Range<*>,
        observer: LinkStateInteractionSourceObserver,
    ) : this(range, observer, 24)

    /**
     * Any opcode without its own branch, whether negative or above 28, falls through to the
     * comment-reaction branch at the end.
     */
    override fun invoke(param: Any?): Any? = when (opcode) {
        28 -> { // Shows the tab's pending tip at the tab's bounds
            val tab = captured as BottomNavigationTab
            val tipContext = argument as Context
            val coords = param as LayoutCoordinates
            // A null pending resource id means no tip is waiting. If an overlay or full-screen
            // dialog is already showing, the id is kept, and a later layout callback can still
            // show the tip.
            tab.pendingTipStringResId?.let { stringRes ->
                if (!BaseOverlay.isShowing() && !FullScreenContainerDialog.isShowing()) {
                    val pos = coords.positionInRoot()
                    // Positions are truncated toward zero, not rounded. For example, a root
                    // position of (10.7, 20.2) with a size of 100x40 gives Rect(10, 20, 110, 60).
                    val bounds = Rect(
                        pos.x.toInt(),
                        pos.y.toInt(),
                        pos.x.toInt() + coords.size.width,
                        pos.y.toInt() + coords.size.height,
                    )
                    TipWithButton.create(
                        MNString.fromStringRes(stringRes),
                        TipTarget.fromRect(tipContext, bounds),
                        tipContext,
                    ).show()
                    // The pending id is cleared only after the tip is shown, so each pending tip
                    // is shown at most once.
                    tab.pendingTipStringResId = null
                }
            }
            Unit
        }
        0 -> {
            val offsets = captured as PlacementOffsetParams
            val placeable = argument as Placeable
            val layoutScope = param as PlacementScope
            // placeRelative mirrors the x offset in right-to-left layouts, while place always uses
            // it unchanged. The insets are converted to whole pixels by the scope's density.
            if (offsets.enabled) {
                layoutScope.placeRelative(
                    placeable,
                    layoutScope.roundToPx(offsets.horizontalInset),
                    layoutScope.roundToPx(offsets.verticalInset),
                )
            } else {
                layoutScope.place(
                    placeable,
                    layoutScope.roundToPx(offsets.horizontalInset),
                    layoutScope.roundToPx(offsets.verticalInset),
                )
            }
        }
        1 -> {
            val layer = captured as LayerPlacementParams
            val placeable = argument as Placeable
            val layoutScope = param as PlacementScope
            // The offset is computed during placement from the scope, so it is read again on every
            // placement pass.
            val offsetCoordinate = layer.onPlaced.invoke(layoutScope)
            if (layer.active) {
                layoutScope.placeRelativeWithLayer(placeable, offsetCoordinate.x, offsetCoordinate.y)
            } else {
                layoutScope.placeWithLayer(placeable, offsetCoordinate.x, offsetCoordinate.y)
            }
        }
        2 -> {
            val params = captured as PlacementParams
            val placeable = argument as Placeable
            val layoutScope = param as PlacementScope
            // When the flag is true, the offsets follow the layout direction. Otherwise they are
            // absolute.
            if (params.rightToLeft) {
                layoutScope.placeRelative(
                    placeable,
                    layoutScope.roundToPx(params.horizontalOffset),
                    layoutScope.roundToPx(params.verticalOffset),
                )
            } else {
                layoutScope.place(
                    placeable,
                    layoutScope.roundToPx(params.horizontalOffset),
                    layoutScope.roundToPx(params.verticalOffset),
                )
            }
        }
        3 -> {
            val holder = captured as WindowInsetsHolder
            val view = argument as View
            val scope = param as DisposableEffectScope
            // The increment and the decrement registered on dispose must stay paired for the same
            // view, so each composition of this effect adds exactly one accessor while it is
            // active. The returned dispose result lets this branch serve as a DisposableEffect
            // body.
            holder.incrementAccessors(view)
            scope.onDispose { holder.decrementAccessors(view) }
        }
        4 -> {
            val data = captured as IndicatorData
            val items = argument as List<*>
            val currentIndicators = param as Indicators
            // Only the five listed fields are replaced, and every other field of the current
            // indicators is kept. The item list is cast without checking its element type, so a
            // non-String element fails only when it is read.
            currentIndicators.copy(
                lastSeenFeedIds = data.lastSeenFeedIds,
                topFeedIds = items as List<String>,
                hasNewEvents = data.hasNewEvents,
                hasNewCoursework = data.hasNewCoursework,
                unreadMessageCount = data.unreadMessageCount,
            )
        }
        5 -> {
            val mutex = captured as MutexImpl
            val waiter = argument as MutexOwner
            val throwable = param as Throwable?
            mutex.unlock(waiter.owner)
            Unit
        }
        6 -> {
            val spanProvider = captured as LazyGridSpanLayoutProvider
            val measureProvider = argument as LazyGridMeasuredLineProvider
            val lineIndex = param as Int
            // This returns one (item index, child constraints) pair per span in the line,
            // advancing the cell position by each span. For example, spans [2, 1] starting at item
            // 10 give (10, constraints at cell 0 width 2) and (11, constraints at cell 2 width 1).
            val lineConfig = spanProvider.getLineConfiguration(lineIndex)
            var currentIndex = lineConfig.firstItemIndex
            var currentCellIndex = 0
            lineConfig.spans.map { gridItemSpan ->
                val itemSpan = gridItemSpan.currentLineSpan
                val itemIndex = currentIndex
                val constraints = measureProvider.childConstraints(currentCellIndex, itemSpan)
                currentIndex++
                currentCellIndex += itemSpan
                itemIndex to constraints
            }
        }
        7 -> {
            val measureProvider = captured as LazyGridMeasuredLineProvider
            val itemProvider = argument as LazyGridMeasuredItemProvider
            val index = param as Int
            val span = measureProvider.spanOf(index)
            // The item is measured as if it starts at cell 0 of its line, with constraints for its
            // own span.
            itemProvider.getAndMeasure(index, 0, span, measureProvider.childConstraints(0, span))
        }
        8 -> {
            val onLoadedAction = captured as MNAction
            val onErrorConsumer = argument as MNConsumer<Any?>
            val result = param as PageLoadResult
            // A NoOp result and a Success result both run the loaded action, and only an Error
            // reaches the error consumer. Any other subtype throws.
            if (result == PageLoadResult.NoOp) {
                onLoadedAction.run()
            } else if (result is PageLoadResult.Error) {
                onErrorConsumer.accept(result.error)
            } else if (result is PageLoadResult.Success) {
                onLoadedAction.run()
            } else {
                throw NoWhenBranchMatchedException()
            }
            Unit
        }
        9 -> {
            val action = captured as DeferredTask
            val consumer = argument as ((AppSessionResult) -> Unit)
            val completed = param as Boolean
            // A false flag never runs the task and reports a cancelled session result to the
            // consumer instead.
            if (completed) {
                action.invoke()
            } else {
                consumer.invoke(AppSessionResult.cancelled())
            }
            Unit
        }
        10 -> {
            val action = captured as ActionDispatcher
            val consumer = argument as MNConsumer<AppSessionResult>
            val completed = param as Boolean
            // This branch is the same as the one before it, but the cancelled result is delivered
            // through an MNConsumer.
            if (completed) {
                action.invoke()
            } else {
                consumer.accept(AppSessionResult.cancelled())
            }
            Unit
        }
        11 -> {
            val action = captured as ActionDispatcher
            val consumer = argument as MNConsumer<AppSessionResult>
            val completed = param as Boolean
            // This branch is identical to opcode 10 and is kept as a separate opcode.
            if (completed) {
                action.invoke()
            } else {
                consumer.accept(AppSessionResult.cancelled())
            }
            Unit
        }
        12 -> {
            val action = captured as ActionPairHandler
            val consumer = argument as MNConsumer<AppSessionResult>
            val completed = param as Boolean
            // The same completed-or-cancelled rule applies here, using a pair handler as the
            // action.
            if (completed) {
                action.invoke()
            } else {
                consumer.accept(AppSessionResult.cancelled())
            }
            Unit
        }
        13 -> {
            val externalCredentials = captured as ExternalUserCredentials
            val onAuthorized = argument as MNAction
            val result = param as LoginResult
            Timber.d("Facebook Authorization Successful")
            // All stored email, password and external credentials are cleared before the login
            // access token is saved, so the new token is the only credential left. The authorized
            // callback runs only after the token is stored.
            externalCredentials.clearEmailCredentials()
            externalCredentials.clearPassword()
            externalCredentials.clearExternalCredentials()
            externalCredentials.setFacebookCredential(result.accessToken.token)
            MNCallback.safeInvoke(onAuthorized)
            Unit
        }
        14 -> {
            val holder = captured as SaveableStateHolder2
            val key = argument
            val scope = param as DisposableEffectScope
            // The key is removed from the composed set while this effect is active and added back
            // when the effect is disposed.
            holder.composedKeys.minusAssign(key)
            scope.onDispose { holder.composedKeys.plusAssign(key) }
        }
        15 -> {
            val registry = captured as SaveableStateRegistry?
            val parentHolder = argument as SaveableStateHolder
            val savedMap = param as Map<String, List<Any?>>?
            SaveableStateHolder2(registry, savedMap, parentHolder)
        }
        16 -> {
            val placementKey = captured as MutableState<Unit>
            val frameOfReferenceCoordinatesCaptor = argument as ArrayList<*>
            val placementScope = param as PlacementScope
            // The placement is wrapped in a frame-of-reference request. The captor list passed in
            // receives the coordinates.
            placementScope.withMotionFrameOfReferencePlacement(
                FrameOfReferenceRequest(0, frameOfReferenceCoordinatesCaptor),
            )
            ObservableScopeInvalidator(placementKey).attachToScope()
            Unit
        }
        17 -> {
            val pagerScrollHolder = captured as PagerScrollHolder
            val scrollScope = argument as ScrollScope
            val delta = param as Float
            val pagerState = pagerScrollHolder.pagerState
            // A zero page size gives a jump of 0 instead of an infinite fraction. For example, a
            // delta of 250 with 100-pixel pages gives 2.5, which rounds to 3, so the target
            // becomes the current page plus 3. A delta of -250 rounds to -2.
            val fractionToJump = if (pagerState.pageSizeWithSpacing != 0) {
                delta / pagerState.pageSizeWithSpacing
            } else {
                0f
            }

            val target = fractionToJump.roundToInt()
            pagerState.updateTargetPage(scrollScope, pagerState.currentPage + target)
            Unit
        }
        18 -> {
            val viewModel = captured as ExternalSignInFragmentModel
            val email = argument as String?
            val exists = param as Boolean
            // The next button leaves its busy state before either path continues. An existing
            // account moves to email verification, and a new one moves to password entry with
            // focus on the password field.
            viewModel.nextButtonModel.markIdle()
            if (exists) {
                viewModel.setCurrentState(ExternalSignInFragmentModel.SignInState.EMAIL_VERIFICATION)
                viewModel.launchEmailVerificationForSignIn(
                    email,
                    SignInResultHandler(viewModel, 1),
                )
            } else {
                viewModel.setCurrentState(ExternalSignInFragmentModel.SignInState.PASSWORD_ENTRY)
                viewModel.passwordModel.requestFocus()
            }
            Unit
        }
        19 -> {
            val rootView = captured as View
            val consumer = argument as MNConsumer<Boolean?>
            val g = param as Unit
            val insets = ViewCompat.getRootWindowInsets(rootView)
            // Null insets, for example when the view is not attached, skip the check entirely. The
            // consumer is told only when the keyboard's visibility differs from the shared flag,
            // so repeated calls with an unchanged keyboard report nothing.
            if (insets != null) {
                val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (visible != KeyboardHandler.keyboardListenerBound) {
                    KeyboardHandler.keyboardListenerBound = visible
                    consumer.accept(visible)
                }
            }
            Unit
        }
        20 -> {
            val resolver = captured as ContentResolverForSecureTextField
            val observer = argument as ContentObserver
            val disposableEffectScope = param as DisposableEffectScope
            // The observer watches only the exact settings URI for showing passwords, because
            // descendants are excluded by the false flag. It is unregistered when the effect is
            // disposed, so its registration lasts only as long as the composition.
            resolver.registerContentObserver(
                Settings.System.getUriFor("show_password"),
                false,
                observer,
            )
            disposableEffectScope.onDispose { resolver.unregisterContentObserver(observer) }
        }
        21 -> {
            val value = captured as TextFieldValue?
            val currentOnValueChange = argument as (TextFieldValue) -> Unit
            val updatedInput = param as TextFieldValue
            // Forwarding only values that differ from the current one avoids a change callback
            // that repeats the value the field already holds.
            if (value != updatedInput) {
                currentOnValueChange.invoke(updatedInput)
            }
            Unit
        }
        22 -> {
            val originalMeasurables = captured as List<Measurable>
            val textRangeMeasureConstraints = argument as TextRangeHolder
            val placeableScopeInfo = param as PlacementScope
            val adjustedMeasurables = measureWithTextRangeMeasureConstraints(
                originalMeasurables,
                textRangeMeasureConstraints.range,
            )
            // A null measuring result places nothing. Otherwise each placeable goes to its
            // computed offset, or to the origin when it has no offset supplier.
            if (adjustedMeasurables != null) {
                for (i in 0 until adjustedMeasurables.size) {
                    val (placeable, placeablePosition) = adjustedMeasurables[i]
                    placeableScopeInfo.place(
                        placeable,
                        placeablePosition?.invoke() ?: IntOffset.Zero,
                    )
                }
            }
            Unit
        }
        23 -> {
            val isPressedState = captured as MutableState<PressInteraction.Press?>
            val interactionSource = argument as MutableInteractionSource?
            val disposableEffectScope = param as DisposableEffectScope
            // If a press is still recorded when the effect is disposed, a Cancel for that press is
            // emitted and the state is cleared, so no press is left in progress.
            disposableEffectScope.onDispose {
                isPressedState.value?.let { press ->
                    interactionSource?.tryEmit(PressInteraction.Cancel(press))
                    isPressedState.value = null
                }
            }
        }
        24 -> {
            val linkAnnotation = captured as AnnotatedString.Range<*>
            val linkInteractionListener = argument as LinkStateInteractionSourceObserver
            val currentHolder = param as AnnotatedStringHolder
            // The link styles are layered in order: base, then focused, then hovered, then
            // pressed. Each layer is applied only when the observer reports that state. A later
            // layer is merged over the earlier ones, with its set values winning, and a missing
            // earlier layer leaves the later one on its own. For example, a blue base with an
            // underlined pressed style gives blue underlined text while the link is pressed.
            val unstyled = (linkAnnotation.item as LinkAnnotation).styles
                ?.style
            val focused = if (!linkInteractionListener.isFocused()) {
                null
            } else {
                (linkAnnotation.item as LinkAnnotation).styles?.focusedStyle
            }
            var isDefined = unstyled
            if (isDefined != null) {
                isDefined = isDefined.merge(focused)
            }
            isDefined = isDefined ?: focused
            val focusedSpanStyle = if (!linkInteractionListener.isHovered()) {
                null
            } else {
                (linkAnnotation.item as LinkAnnotation).styles?.hoveredStyle
            }
            var hoveredSpanStyle = focusedSpanStyle
            if (isDefined != null) {
                hoveredSpanStyle = isDefined.merge(focusedSpanStyle)
            }
            hoveredSpanStyle = hoveredSpanStyle ?: isDefined
            val pressedSpanStyle = if (!linkInteractionListener.isPressed()) {
                null
            } else {
                (linkAnnotation.item as LinkAnnotation).styles?.pressedStyle
            }
            var pressedSpanStyle1 = pressedSpanStyle
            if (hoveredSpanStyle != null) {
                pressedSpanStyle1 = hoveredSpanStyle.merge(pressedSpanStyle)
            }
            pressedSpanStyle1 = pressedSpanStyle1 ?: hoveredSpanStyle
            // A fresh flag is created on each invocation and shared by the mapping lambda for that
            // single pass over the annotations.
            val alreadyStyled = Ref.BooleanRef()
            currentHolder.mappedString = currentHolder.annotatedString
                .mapAnnotations(SwitchingLambda(
                    alreadyStyled,
                    linkAnnotation,
                    8,
                    pressedSpanStyle1,
                ))
            Unit
        }
        25 -> {
            val linkScope = captured as TextLinkScope
            val range = argument as AnnotatedString.Range<*>
            val gLayerScope = param as GraphicsLayerScope
            // Links are clipped only when the scope allows measuring links and a layout result
            // exists. When the result of TextLinkScope.b is non-null, its start and end bound the
            // path.
            val g = if (linkScope.shouldMeasureLinks()) linkScope.textLayoutResult else null
            val r = g?.let { TextLinkScope.b(range, it) }
            val path = g?.let {
                r?.run {
                    val path = g.getPathForRange(start, end)
                    val startBox = g.getBoundingBox(start)
                    val endBox = g.getBoundingBox(end - 1)
                    // A link that spans more than one line starts at x = 0. A single-line link
                    // starts at the smaller of the left edges of its first and last characters.
                    // The path is shifted by that left edge and the top of the first character, so
                    // it lines up with the layer's own origin.
                    val left = if (g.getLineForOffset(start) != g.getLineForOffset(end - 1)) 0f else min(endBox.left, startBox.left)
                    val top = startBox.top
                    path.translate(-Offset(left, top))
                    path
                }
            }
            if (path != null) {
                gLayerScope.shape = object : Shape {
                    override fun createOutline(
                        size: Size,
                        layoutDirection: LayoutDirection,
                        density: Density,
                    ): Outline = Outline.Generic(path)
                }
                // Clipping is turned on only with a generic outline built from the link's path, so
                // taps and drawing follow the text shape rather than a rectangle.
                gLayerScope.clip = true
            }
            Unit
        }
        26 -> {
            val fileSystem = captured as FileSystem
            val file = argument as okio.Path
            val bufferedSink = param as BufferedSink
            // The file is opened before the try blocks, so a failure to open propagates directly.
            // After that, the handle is always closed. If both the copy and the close fail, the
            // close error is added as suppressed to the copy error, and the first error is
            // rethrown.
            val handle = fileSystem.openReadOnly(file)
            var thrown: Throwable? = null
            try {
                handle.source().buffer().use { bufferedSink.writeAll(it) }
            } catch (e: Throwable) {
                thrown = e
            }
            try {
                handle.close()
            } catch (e: Throwable) {
                if (thrown == null) thrown = e else thrown.addSuppressed(e)
            }
            if (thrown != null) throw thrown
            Unit
        }
        27 -> {
            val tab = captured as BottomNavigationTab
            val fragmentManager = argument as FragmentManager
            val ctx = param as Context
            // The container is returned after a transaction is committed that puts the tab's
            // fragment into the tab's id. commit schedules the transaction rather than running it
            // at once, so the fragment attaches later.
            FragmentContainerView(ctx).apply {
                id = tab.tabId
                fragmentManager.beginTransaction()
                    .replace(id, tab.fragmentCreator.invoke() as Fragment)
                    .commit()
            }
        }
        else -> {
            val component = captured as CommentComponent
            val reactionList = argument as List<*>
            val selectedEmoji = param as String
            // The reaction update on the comment runs first. Then the reactions are refreshed from
            // the comment model, so the shown reactions follow the updated selection for the
            // chosen emoji.
            component.model.comment.updateReactions(
                selectedEmoji,
                reactionList,
                ReactionSelectionCallback(component, reactionList, 1),
            )
            component.refreshReactions((component.model as CommentModel).reactions, reactionList)
            Unit
        }
    }
}
