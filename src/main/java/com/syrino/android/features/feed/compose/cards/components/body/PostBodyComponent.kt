/*
 * Renders an HTML post body in a classic Android text view inside Compose, and limits it to a line
 * threshold until it is expanded. The AndroidView update block reapplies the text and styling,
 * sets maxLines from the expanded flag, and registers a one-shot global layout listener. That
 * listener writes the measured line count and height back into Compose state. Those values decide
 * whether a gradient and a show-more pill cover the collapsed text. Tapping the pill either calls
 * the model's detail route, when the content is taller than the screen, or expands the text in
 * place. Listener references are kept in MutableState so that the update, reset, release and
 * dispose paths can remove the previous listener before another is added.
 */
package com.syrino.android.features.feed.compose.cards.components.body

import android.view.ViewTreeObserver
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.toPx
import com.syrino.android.ui.views.CustomTextView

// Height of the gradient fade drawn over the bottom of collapsed content.
private val collapsedHeight = 64.dp

@Composable
fun PostBodyComponent(
    model: PostBodyModel,
    modifier: Modifier = Modifier,
) {
    // Per-post state is keyed on htmlContent, so a reused composable showing a different body
    // starts again from initiallyExpanded with zeroed measurements instead of keeping the previous
    // post's values.
    val expanded = remember(model.htmlContent) {
        mutableStateOf(model.initiallyExpanded)
    }
    val lineCount = remember(model.htmlContent) { mutableIntStateOf(0) }
    val pillVisible = remember(model.htmlContent) { mutableStateOf(false) }
    // Holds the laid-out text height in pixels, which is later compared with the screen height to
    // choose between routing and in-place expansion.
    val contentHeightPx = remember(model.htmlContent) { mutableIntStateOf(0) }

    val contrastStyle = model.contrastStyle
    val textColor = when (contrastStyle) {
        ContrastStyle.DEFAULT -> MNTheme.colors.textPrimary
        ContrastStyle.ON_IMAGE -> MNTheme.colors.textOnImage
        ContrastStyle.THEME -> MNTheme.colors.textOnButtonTheme
    }
    val gradientTopColor = when (model.contrastStyle) {
        ContrastStyle.DEFAULT -> MNTheme.colors.surface
        ContrastStyle.ON_IMAGE, ContrastStyle.THEME -> Color.Transparent
    }

    val typography = MNTheme.typography.bodyTall
    // The typography's line height in whole pixels, which the update block applies as the view's
    // line height.
    val maxLines = typography.style.lineHeight.toPx().toInt()

    // Holds the latest view so that the dispose callback, which receives no view, can still detach
    // listeners from it.
    val viewState = remember { mutableStateOf<CustomTextView?>(null) }
    val pendingListenerState = remember { mutableStateOf<ViewTreeObserver.OnGlobalLayoutListener?>(null) }
    val layoutListenerState = remember { mutableStateOf<ViewTreeObserver.OnGlobalLayoutListener?>(null) }

    // Runs when the content key changes or the composable leaves composition; each removal returns
    // early if no view has been created yet.
    DisposableEffect(model.htmlContent) {
        onDispose {
            removeLayoutListener(viewState.value ?: return@onDispose, layoutListenerState)
            removeLayoutListener(viewState.value ?: return@onDispose, pendingListenerState)
        }
    }

    // Screen height in pixels, for example 800dp at density 2.75 gives 2200px.
    val screenHeightPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory records the new view; onReset and onRelease drop the pending listener
            // when the view is reused or discarded, so a stale listener cannot write measurements
            // for another post.
            AndroidView(
                factory = { context ->
                    CustomTextView(context).also { viewState.value = it }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Feed Card Post Body"),
                onReset = { view -> removeLayoutListener(view, pendingListenerState) },
                onRelease = { view -> removeLayoutListener(view, pendingListenerState) },
                update = { view ->
                    viewState.value = view
                    view.textSize = typography.style.fontSize.value
                    view.text = HtmlCompat.fromHtml(model.htmlContent, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    view.setTextColor(textColor.toArgb())
                    TextViewCompat.setLineHeight(view, maxLines)
                    removeLayoutListener(view, layoutListenerState)
                    removeLayoutListener(view, pendingListenerState)
                    view.maxLines = if (expanded.value) Int.MAX_VALUE else model.showMoreThreshold
                    // Measure the rendered text once it has been laid out
                    val listener = ViewTreeObserver.OnGlobalLayoutListener {
                        // Layout can still be null when the listener fires, and in that case the
                        // count and height fall back to 0.
                        lineCount.intValue = view.layout?.lineCount ?: 0
                        pillVisible.value = true
                        contentHeightPx.intValue = view.layout?.height ?: 0
                        // Removing itself makes the listener one-shot, so these state writes
                        // happen once per update and not on every later layout pass.
                        removeLayoutListener(view, pendingListenerState)
                    }
                    pendingListenerState.value = listener
                    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                },
            )

            // For example, a 3000px body on a 2200px screen exceeds the budget.
            val exceedsScreen = exceedsScreenBudget(
                fullContentHeightPx = contentHeightPx.intValue,
                screenHeightPx = screenHeightPx.toInt(),
            )

            // With a threshold of 6, a 7-line body shows the pill and a 6-line body does not.
            val showPill = model.showExpandCollapsePill && shouldShowPill(
                lineCount = lineCount.intValue,
                threshold = model.showMoreThreshold,
            )

            // The overlay appears only while the text is collapsed, after the first measurement
            // has arrived, and when the model enables the pill and the body is long enough.
            if (!expanded.value && pillVisible.value && showPill) {
                // Gradient overlay fading the collapsed text into the background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(collapsedHeight)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(Color.Transparent, gradientTopColor),
                            )
                        ),
                )

                // Pill overlaid on the AndroidView
                val routeToDetail = remember<() -> Unit>(model, exceedsScreen, expanded) {
                    {
                        // Otherwise, setting expanded recomposes the composable, update raises
                        // maxLines to Int.MAX_VALUE, and animateContentSize animates the growth.
                        if (shouldRouteToDetail(exceedsScreen = exceedsScreen, routeToDetail = model.routeToDetail)) {
                            model.routeToDetail?.invoke()
                        } else {
                            expanded.value = true
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.Center,
                ) {
                    ShowMorePillComponent(
                        isRoutedToDetailPage = false,
                        onClick = routeToDetail,
                    )
                }
            }
        }
    }
}

/**
 * The comparison is strict, so content exactly as tall as the screen expands in place.
 */
internal fun exceedsScreenBudget(fullContentHeightPx: Int, screenHeightPx: Int): Boolean =
    fullContentHeightPx > screenHeightPx

/**
 * The pill shows only when the body runs past the threshold number of lines.
 */
internal fun shouldShowPill(lineCount: Int, threshold: Int): Boolean =
    lineCount > threshold

/**
 * Both conditions must hold, so a null route always falls back to in-place expansion.
 */
fun shouldRouteToDetail(exceedsScreen: Boolean, routeToDetail: (() -> Unit)?): Boolean =
    exceedsScreen && routeToDetail != null

/**
 * Detaches the stored listener, if there is one, and clears the reference, so a second call does
 * nothing.
 */
fun removeLayoutListener(
    view: CustomTextView,
    stateRef: MutableState<ViewTreeObserver.OnGlobalLayoutListener?>,
) {
    // Read unobserved: the view's update block calls this and then sets a new listener, which must
    // not make the update run again.
    Snapshot.withoutReadObservation { stateRef.value }?.let {
        view.viewTreeObserver.removeOnGlobalLayoutListener(it)
        stateRef.value = null
    }
}
