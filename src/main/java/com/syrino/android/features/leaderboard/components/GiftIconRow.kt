package com.syrino.android.features.leaderboard.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * This emits nothing. It skips only when bit 0 of changed is set and the composer is skipping.
 */
internal val giftIconRowContent1 = composableLambdaInstance(-1315941525, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as giftIconRowContent1.
 */
internal val giftIconRowContent2 = composableLambdaInstance(-388957805, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * Animation spec for carousel transitions
 */
private val carouselAnimationSpec = tween<Float>(durationMillis = 300)

/**
 * Gift icon carousel with animations for page-linked transitions
 * Shows a row of all gift icons, with the current one emphasized, followed by the current gift's name
 * Animates smoothly as the user moves through pages
 *
 * @param giftLeaderboards List of gift leaderboards to display
 * @param contentPagerState Pager state for coordinating scroll
 * @param showRow Whether the icon row is shown above the gift name
 * @param modifier Modifier for the carousel container
 * @param onPageChange Optional callback invoked with the index of a tapped icon
 */
@Composable
fun GiftIconCarousel(
    giftLeaderboards: List<GiftLeaderboard>,
    contentPagerState: PagerState,
    showRow: Boolean = true,
    modifier: Modifier = Modifier,
    onPageChange: ((Int) -> Unit)? = null
) {
    // An empty list renders nothing, not even the name.
    if (giftLeaderboards.isEmpty()) return

    // A single gift skips the pager-driven animations and tap handling entirely.
    if (giftLeaderboards.size == 1) {
        SingleGiftIcon(giftLeaderboards.first(), showRow, modifier)
        return
    }

    val coroutineScope = rememberCoroutineScope()
    val currentPage = contentPagerState.currentPage
    val displayCount = giftLeaderboards.size

    var isScrolling by remember { mutableStateOf(false) }

    // Row offset - keeps the icon row roughly centered horizontally
    val rowOffset by animateFloatAsState(
        targetValue = ((displayCount - 1) / 2f - currentPage) * 28,
        animationSpec = carouselAnimationSpec,
        label = "rowOffset"
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("Leaderboard Gift Carousel"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showRow) {
            // The negative spacing overlaps the 64dp icons, so each icon starts 28dp after the
            // previous one.
            Row(
                modifier = Modifier
                    .graphicsLayer {
                        // translationX is in pixels, so the 28dp per step away from the middle
                        // index is converted to pixels. With 5 gifts on page 0 the target is
                        // (2 - 0) * 28 = 56dp; on page 4 it is -56dp.
                        translationX = rowOffset.dp.toPx()
                    },
                horizontalArrangement = Arrangement.spacedBy(-36.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                giftLeaderboards.forEachIndexed { index, gift ->
                    val onClick = remember(coroutineScope, contentPagerState, index, onPageChange) {
                        {
                            // Taps are ignored while a tapped scroll is still running and when the
                            // icon is already the current page, so scrolls never overlap.
                            if (!isScrolling && index != contentPagerState.currentPage) {
                                coroutineScope.launch {
                                    isScrolling = true
                                    try {
                                        contentPagerState.animateScrollToPage(index)
                                    } finally {
                                        isScrolling = false
                                    }
                                }
                                // The callback fires as soon as the scroll is launched, not when
                                // it finishes.
                                onPageChange?.invoke(index)
                            }
                            Unit
                        }
                    }

                    CarouselGiftIcon(
                        gift = gift,
                        index = index,
                        currentPage = currentPage,
                        onClick = onClick
                    )
                }
            }

            Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        }

        // The pager may report a page beyond this list; the name then falls back to the first
        // gift. The list is non-empty here, so the return is never reached.
        val currentGift = giftLeaderboards.getOrNull(currentPage)
            ?: giftLeaderboards.firstOrNull()
            ?: return

        Text(
            text = currentGift.giftName,
            color = MNTheme.colors.textPrimary,
            style = MNTheme.typography.headingDisplay.style
        )
    }
}

/**
 * Individual animated gift icon in the carousel
 * Animations follow the current page (300ms tween)
 */
@Composable
private fun CarouselGiftIcon(
    gift: GiftLeaderboard,
    index: Int,
    currentPage: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Negative for icons before the current page, positive for icons after it.
    val distance = index - currentPage
    val absDistance = abs(distance)

    // Calculate animation values based on distance
    val targetScale = when (absDistance) {
        // Only the current icon is full size; neighbours get 0.7 and all others 0.5.
        0 -> 1f
        1 -> 0.7f
        else -> 0.5f
    }

    val targetAlpha = when (absDistance) {
        0 -> 1f
        1 -> 0.6f
        else -> 0.3f
    }

    // Horizontal offset: icons before the current page shift left, icons after it shift right
    val targetOffsetX = distance * MNTheme.spaces.spacing100.value

    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = carouselAnimationSpec,
        label = "scale_$index"
    )
    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = carouselAnimationSpec,
        label = "alpha_$index"
    )
    val offsetX by animateFloatAsState(
        targetValue = targetOffsetX,
        animationSpec = carouselAnimationSpec,
        label = "offsetX_$index"
    )

    // z-index: center icon on top
    val zIndex = when (absDistance) {
        // Icons further from the center sit lower, e.g. distance 1 gives 0.9 and distance 2 gives
        // 0.8; from distance 11 the value goes below zero.
        0 -> 2f
        else -> 1f - absDistance * 0.1f
    }

    // For example, "Name leaderboard, selected" for the current icon and "Name leaderboard" for
    // the rest.
    val selectedState = if (absDistance == 0) ", selected" else ""
    val contentDescription = "${gift.giftName} leaderboard$selectedState"
    // With indication set to null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .size(64.dp)
            .zIndex(zIndex)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
                // offsetX is the spacing's dp number applied as pixels, e.g. distance -2 moves the
                // icon left by twice that number.
                translationX = offsetX
            }
            .semantics {
                this.contentDescription = contentDescription
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The image has no description of its own because the Box semantics already describe the
        // icon.
        AsyncImage(
            model = gift.giftIconUrl,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Single gift icon display (no animation)
 * Used when there is only one gift leaderboard
 */
@Composable
private fun SingleGiftIcon(
    gift: GiftLeaderboard,
    showRow: Boolean,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("Leaderboard Gift Carousel"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showRow) {
            AsyncImage(
                model = gift.giftIconUrl,
                contentDescription = "${gift.giftName} gift",
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        }

        Text(
            text = gift.giftName,
            color = MNTheme.colors.textPrimary,
            style = MNTheme.typography.headingDisplay.style
        )
    }
}
