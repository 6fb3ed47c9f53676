package com.syrino.android.features.leaderboard.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.extensions.getDisplayName
import com.syrino.android.features.leaderboard.components.EmptyLeaderboardState
import com.syrino.android.features.leaderboard.components.LeaderboardErrorState
import com.syrino.android.features.leaderboard.components.LeaderboardLoadingShimmer
import com.syrino.android.features.leaderboard.constants.LeaderboardConstants
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.LeaderboardState
import com.syrino.android.features.leaderboard.utils.createAvatarImageModel
import com.syrino.android.features.leaderboard.utils.rememberDominantColorFromUrl
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.listitems.MemberListItemComponent
import com.syrino.android.ui.compose.components.listitems.MemberListItemModel
import java.time.Instant
import timber.log.Timber

//region Screen

/**
 * Full-screen leaderboard.
 *
 * Shows a loading shimmer, an error state, an empty state or a pager with one
 * leaderboard per gift, below a title bar with back and refresh actions.
 *
 * @param modifier Modifier for the screen
 * @param state Current leaderboard state
 * @param backgroundColor Color used to tint the title bar while no leaderboard is shown
 * @param defaultColor Content color used when the dominant gift color is not used
 * @param title Title text
 * @param animateSelectedUser Whether the user scrolled to is animated in the list
 * @param useDominantColor Whether the dominant color of the gift icon colors the content
 * @param showDivider Whether the toolbar shows a divider
 * @param highlightSelected Whether the title bar is tinted
 * @param subtitle Subject shown in the empty states
 * @param onEntryTap Callback when a leaderboard entry is tapped
 * @param onBackClick Callback when the back button is tapped
 * @param onRefresh Callback when the refresh button is tapped
 * @param onLoadMore Callback to retry loading when an error occurs
 * @param onPullRefresh Callback when the list is pulled to refresh
 * @param onPageChanged Callback when user swipes to a different gift page
 * @param onScrollToUserHandled Callback once the list has scrolled to the requested user
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LeaderboardScreen(
	modifier: Modifier = Modifier,
	state: LeaderboardState,
	backgroundColor: Color,
	defaultColor: Color,
	title: String,
	animateSelectedUser: Boolean = true,
	useDominantColor: Boolean = true,
	showDivider: Boolean = true,
	highlightSelected: Boolean = true,
	subtitle: String = "",
	onEntryTap: (LeaderboardEntry) -> Unit,
	onBackClick: () -> Unit,
	onRefresh: () -> Unit = {},
	onLoadMore: () -> Unit = {},
	onPullRefresh: () -> Unit = {},
	onPageChanged: (Int) -> Unit = {},
	onScrollToUserHandled: () -> Unit = {},
) {
	val defaultBackground = defaultColor
	// Tint at 25% alpha. It is transparent when highlighting is off.
	val headerBackground = if (highlightSelected) backgroundColor.copy(alpha = 0.25f) else Color.Transparent
	// Order matters: loading wins over error, and error wins over empty, so a stale error is
	// hidden while reloading. Every non-list state keeps the title bar so back and refresh stay
	// reachable.
	when {
		state.isLoading -> Column(
			modifier = modifier.fillMaxSize(),
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.Top,
		) {
			LeaderboardTitleBar(
				title = title,
				backgroundColor = headerBackground,
				onBackClick = onBackClick,
				onRefresh = onRefresh,
			)
			LeaderboardLoadingShimmer()
		}

		state.error != null -> Column(
			modifier = modifier.fillMaxSize(),
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.Top,
		) {
			LeaderboardTitleBar(
				title = title,
				backgroundColor = headerBackground,
				onBackClick = onBackClick,
				onRefresh = onRefresh,
			)
			LeaderboardErrorState(
				message = state.error,
				onRetry = onLoadMore,
			)
		}

		// With no gifts, the screen title stands in as the gift name.
		state.giftLeaderboards.isEmpty() -> Column(
			modifier = modifier.fillMaxSize(),
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.Top,
		) {
			LeaderboardTitleBar(
				title = title,
				backgroundColor = headerBackground,
				onBackClick = onBackClick,
				onRefresh = onRefresh,
			)
			EmptyLeaderboardState(
				modifier = Modifier
					.fillMaxSize()
					.padding(MNTheme.spaces.spacing400),
				giftName = title,
				membersPluralSiloName = subtitle,
			)
		}

		else -> {
			// One pager page per gift leaderboard
			val safeInitialPage = state.currentPage
				.coerceIn(0, (state.giftLeaderboards.size - 1).coerceAtLeast(0))
			// initialPage is used only on first composition. Later changes to currentPage reach
			// the pager through the effect below.
			val pagerState = rememberPagerState(
				initialPage = safeInitialPage,
			) { state.giftLeaderboards.size }

			// Sync pager position with currentPage changes
			LaunchedEffect(state.currentPage, state.giftLeaderboards.size) {
				// Jumps without animation and reruns when the page count changes as well as the
				// page.
				pagerState.scrollToPage(state.currentPage)
			}

			// Report the page only once a swipe has settled
			val settledPage by remember(pagerState) {
				// settledPage only changes once a swipe comes to rest, so pages passed mid-swipe
				// are never reported. remember(pagerState) keeps the same flow across
				// recompositions.
				snapshotFlow { pagerState.settledPage }
			}.collectAsStateWithLifecycle(initialValue = pagerState.settledPage)
			LaunchedEffect(settledPage) {
				// Also runs on first composition, reporting the initial page.
				onPageChanged(settledPage)
			}

			// getOrNull because settledPage can briefly exceed a list that just shrank. With no
			// leaderboard, the icon URL is empty and no countdown is shown.
			val currentLeaderboard = state.giftLeaderboards.getOrNull(settledPage)
			val giftImageUrl = currentLeaderboard?.giftIconUrl ?: ""
			val topDominantColor = rememberDominantColorFromUrl(
				imageUrl = giftImageUrl,
				fallbackColor = Color.Transparent
			)

			// Gift color changes fade over 500ms instead of switching at once when the page
			// settles.
			val topAnimatedColor =
				animateColorAsState(
					targetValue = topDominantColor.value,
					animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
					label = "dominantColorAnimation"
				)

			// Pull-to-refresh state
			val pullRefreshState = rememberPullRefreshState(
				refreshing = state.isRefreshing,
				onRefresh = onPullRefresh,
			)

			// Header background - gift-colored when enabled, transparent when disabled
			val headerBackgroundOverride = if (highlightSelected) {
				// Same 25% tint as the non-list states, but taken from the gift color.
				topAnimatedColor.value.copy(alpha = 0.25f)
			} else {
				Color.Transparent
			}

			// Color for the content area (below header)
			val contentColor = if (useDominantColor) {
				topAnimatedColor.value
			} else {
				defaultBackground
			}

			// pullRefresh sits on the outer Box so the indicator overlays the column instead of
			// taking layout space.
			Box(
				modifier = modifier
					.fillMaxSize()
					.pullRefresh(pullRefreshState)
			) {
			Column(
				modifier = Modifier.fillMaxSize(),
				horizontalAlignment = Alignment.Start,
				verticalArrangement = Arrangement.Top,
			) {
				// Fixed title bar - not scrollable
				val refreshCountdownText = refreshCountdownText(currentLeaderboard?.nextRefreshAt)
				LeaderboardTitleBar(
					title = title,
					subtitle = refreshCountdownText,
					backgroundColor = headerBackgroundOverride,
					onBackClick = onBackClick,
					onRefresh = onRefresh,
				)

				LeaderboardContent(
					leaderboards = state.giftLeaderboards,
					pagerState = pagerState,
					backgroundColor = topAnimatedColor.value,
					contentColor = contentColor,
					animateSelectedUser = animateSelectedUser,
					useDominantColor = useDominantColor,
					showDivider = showDivider,
					subtitle = subtitle,
					highlightUserId = state.highlightUserId,
					selectedUserId = state.scrollToUserId,
					aggregationPeriod = state.aggregationPeriod,
					onEntryTap = onEntryTap,
					onScrollToUserHandled = onScrollToUserHandled,
				)
			}

				// Pull refresh indicator overlay
				PullRefreshIndicator(
					refreshing = state.isRefreshing,
					state = pullRefreshState,
					modifier = Modifier.align(Alignment.TopCenter),
					backgroundColor = MNTheme.colors.fillInverted,
					contentColor = MNTheme.colors.fill,
				)
			}
		}
	}
}

/**
 * Text telling when the leaderboard refreshes next, or null when unknown.
 */
@Composable
private fun refreshCountdownText(nextRefreshAt: String?): String? {
	// Returns null when the time is missing or not an ISO-8601 instant, and the title bar then
	// shows no subtitle.
	if (nextRefreshAt == null) return null
	val context = LocalContext.current
	val epochMillis = try {
		Instant.parse(nextRefreshAt).toEpochMilli()
	} catch (e: Exception) {
		Timber.w(e, "Failed to parse nextRefreshAt: %s", nextRefreshAt)
		return null
	}
	// Read at composition time only, so the text changes only when this recomposes.
	val msRemaining = epochMillis - System.currentTimeMillis()
	// Integer division truncates. 90 minutes left gives 1 hour, and 50 hours gives 2 days.
	// Anything under an hour, including a time already past (negative), reads as refreshing soon.
	val hours = msRemaining / 3_600_000
	return when {
		hours >= 24 -> {
			val days = (hours / 24).toInt()
			context.resources.getQuantityString(R.plurals.leaderboard_refreshes_in_days, days, days)
		}
		hours >= 1 -> {
			val h = hours.toInt()
			context.resources.getQuantityString(R.plurals.leaderboard_refreshes_in_hours, h, h)
		}
		else -> context.getString(R.string.leaderboard_refreshes_soon)
	}
}

//endregion

//region Content

/**
 * Main content area: a collapsing toolbar above a pager of leaderboard lists.
 *
 * @param leaderboards List of gift leaderboards (one per page)
 * @param pagerState Pager state shared with the screen
 * @param backgroundColor Color of the gradient behind the content
 * @param contentColor Color passed to the list items
 * @param aggregationPeriod Current time period for the leaderboard
 * @param onEntryTap Callback when an entry is tapped
 * @param onScrollToUserHandled Callback once the list has scrolled to the requested user
 */
@Composable
fun LeaderboardContent(
	leaderboards: List<GiftLeaderboard>,
	pagerState: PagerState,
	backgroundColor: Color,
	contentColor: Color,
	animateSelectedUser: Boolean,
	useDominantColor: Boolean,
	showDivider: Boolean,
	subtitle: String,
	highlightUserId: Long?,
	selectedUserId: Long?,
	aggregationPeriod : AggregationPeriod,
	onEntryTap: (LeaderboardEntry) -> Unit,
	onScrollToUserHandled: () -> Unit,
	modifier: Modifier = Modifier,
) {
	val selectedLeaderboard = leaderboards.getOrNull(pagerState.settledPage)
	// Same threshold as LeaderboardPageContent, which shows the empty state for 3 entries or
	// fewer, so collapsing scroll is enabled only when a list is shown.
	val hasMinimumEntries = selectedLeaderboard?.entries?.let { it.size > 3 } == true

	// A fresh toolbar state whenever the list switches between short and scrollable
	key(hasMinimumEntries) {
		// Inside the key, this state is recreated whenever hasMinimumEntries flips, so the toolbar
		// expands again instead of keeping a collapse left from the other mode.
		val toolbarState = rememberCollapsingToolbarLayoutState()
		val progress = toolbarState.toolbarState.progress

		// Page whose list is currently shown
		val animatedPageRef = remember { mutableIntStateOf(pagerState.settledPage) }

		LaunchedEffect(pagerState.settledPage) {
			animatedPageRef.intValue = pagerState.settledPage
		}

		Box(
			modifier = modifier
				.fillMaxSize(),
			contentAlignment = Alignment.TopStart,
		) {

			// Tint covers the top 40% of the height, fading from 25% alpha to transparent.
			if (useDominantColor) {
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.fillMaxHeight(0.4f)
						.background(
							Brush.verticalGradient(
								colors = listOf(
									backgroundColor.copy(alpha = 0.25f),
									Color.Transparent,
								)
							)
						)
				)
			}

			CollapsingToolbarLayout(
				state = toolbarState,
				scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
				toolbar = {
					// Gift of the current page, fading out as the toolbar collapses
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.graphicsLayer { alpha = progress },
						horizontalAlignment = Alignment.CenterHorizontally,
					) {
						// Follows currentPage, so the gift name switches mid-swipe, while
						// hasMinimumEntries above only changes once the page settles.
						leaderboards.getOrNull(pagerState.currentPage)?.let { leaderboard ->
							Text(
								text = leaderboard.giftName.orEmpty(),
								color = MNTheme.colors.textPrimary,
								style = MNTheme.typography.headingMedium.style,
							)
						}
						if (showDivider) {
							LeaderboardListItemDivider()
						}
					}
				},
				body = {
					HorizontalPager(
						state = pagerState,
						modifier = Modifier.fillMaxSize(),
					) { page ->
						LeaderboardPageContent(
							leaderboard = leaderboards[page],
							contentColor = contentColor,
							animateSelectedUser = animateSelectedUser,
							subtitle = subtitle,
							highlightUserId = highlightUserId,
							selectedUserId = selectedUserId,
							aggregationPeriod = aggregationPeriod,
							onEntryTap = onEntryTap,
							onScrollToUserHandled = onScrollToUserHandled,
						)
					}
				},
				modifier = Modifier.fillMaxSize(),
				nestedScroll = hasMinimumEntries,
			)
		}
	}
}

//endregion

//region Leaderboard List

/**
 * List item component with rank, avatar, name, and count.
 *
 * @param entry Leaderboard entry
 * @param rank User's rank (starting at 1)
 * @param highlighted Whether this entry is highlighted
 * @param highlightColor Color used for the highlight
 * @param aggregationPeriod Period deciding how the count is shown
 * @param onClick Callback when entry is tapped
 */
@Composable
fun LeaderboardListItem(
	modifier: Modifier = Modifier,
	entry: LeaderboardEntry,
	rank: Int,
	highlighted: Boolean,
	highlightColor: Color,
	aggregationPeriod: AggregationPeriod,
	onClick: () -> Unit,
) {
	val rankLabel = when (rank) {
		1 -> stringResource(R.string.leaderboard_label_first_place)
		2 -> stringResource(R.string.leaderboard_label_second_place)
		3 -> stringResource(R.string.leaderboard_label_third_place)
		else -> stringResource(R.string.leaderboard_label_numbered_place, rank)
	}
	// Only the top three ranks get a medal color. Other rows pass a null subtitle.
	val medalColor = when (rank) {
		1 -> MNTheme.colors.medalGold
		2 -> MNTheme.colors.medalSilver
		3 -> MNTheme.colors.medalCopper
		else -> null
	}

	val itemModel = MemberListItemModel(
		memberId = entry.person.id,
		avatarImageModel = createAvatarImageModel(entry.person.avatarUrl),
		displayName = entry.person.getDisplayName(),
		trailingText = when(aggregationPeriod) {
			AggregationPeriod.ALL_TIME -> {
				entry.count.toString()
			}
			AggregationPeriod.SEVEN_DAYS, AggregationPeriod.THIRTY_DAYS -> {
				stringResource(R.string.leaderboard_items_count, entry.count)
			}
		},
		isHighlighted = highlighted,
		highlightColor = { highlightColor },
		highlightShape = RoundedCornerShape(MNTheme.radii.xLarge),
		onClick = onClick,
	)

	MemberListItemComponent(
		modifier = modifier,
		model = itemModel,
		leading = {
			Text(text = rankLabel);
		},
		trailing = if (medalColor != null) {
			{
				Text(
					text = "",
					color = medalColor,
				)
			}
		} else {
			null
		},
	)
}

@Composable
fun LeaderboardListItemDivider(
	modifier: Modifier = Modifier,
) {
	Divider(
		modifier = modifier.fillMaxWidth().padding(
			horizontal = MNTheme.spaces.spacing250),
		color = MNTheme.colors.borderMuted,
		thickness = 1.dp,
	)
}

/**
 * Bordered section listing leaderboard entries, separated by dividers.
 *
 * @param entries Entries to display
 * @param highlightedUserId ID of the user to highlight
 * @param selectedUserId ID of the user drawn with [selectedAlpha]
 * @param selectedAlpha Alpha of the selected user's entry; other entries are opaque
 * @param highlightColor Color used for the highlight
 * @param onEntryTap Callback when an entry is tapped
 */
@Composable
fun LeaderboardListSection(
	entries: List<LeaderboardEntry>,
	highlightedUserId: Long?,
	selectedUserId: Long?,
	selectedAlpha: Float,
	highlightColor: Color,
	aggregationPeriod: AggregationPeriod,
	onEntryTap: (LeaderboardEntry) -> Unit,
	modifier: Modifier = Modifier,
) {
	// Clip comes before background so the surface fill follows the rounded corners. The border is
	// drawn on the same shape.
	val shape = RoundedCornerShape(MNTheme.radii.xxLarge)
	Box(
		modifier = modifier
			.fillMaxWidth()
			.clip(shape)
			.background(MNTheme.colors.surface)
			.border(1.dp, MNTheme.colors.border, shape)
			.padding(vertical = MNTheme.spaces.spacing100),
	) {
		Column(
			modifier = Modifier.fillMaxWidth(),
		) {
			// A divider goes before every entry but the first, so n entries get n − 1 dividers.
			entries.forEachIndexed { index, entry ->
				if (index > 0) {
					LeaderboardListItemDivider()
				}
				// Only the selected user's row takes the pulsing alpha. Every other row stays
				// opaque.
				val itemAlpha = if (selectedUserId == null || entry.person.id != selectedUserId) 1f else selectedAlpha
				LeaderboardListItem(
					entry = entry,
					rank = index + 1,
					highlighted = highlightedUserId != null && entry.person.id == highlightedUserId,
					highlightColor = highlightColor,
					aggregationPeriod = aggregationPeriod,
					modifier = Modifier
						.graphicsLayer { alpha = itemAlpha },
					onClick = { onEntryTap(entry) },
				)
			}
		}
	}
}

//endregion

//region Leaderboard Page Content

/**
 * Content for a single page in the HorizontalPager.
 *
 * Shows the empty state for 3 entries or fewer, otherwise the list of entries.
 *
 * @param leaderboard Gift leaderboard data
 * @param contentColor Color passed to the list items
 * @param subtitle Subject shown in the empty state
 * @param selectedUserId ID of the user to scroll to
 * @param aggregationPeriod Current time period
 * @param onEntryTap Callback when entry is tapped
 * @param onScrollToUserHandled Callback once the list has scrolled to [selectedUserId]
 */
@Composable
fun LeaderboardPageContent(
	modifier: Modifier = Modifier,
	leaderboard: GiftLeaderboard,
	contentColor: Color,
	animateSelectedUser: Boolean,
	subtitle: String,
	highlightUserId: Long?,
	selectedUserId: Long?,
	aggregationPeriod: AggregationPeriod,
	onEntryTap: (LeaderboardEntry) -> Unit,
	onScrollToUserHandled: () -> Unit,
) {
	// More than 3 entries are needed for a list. Fewer show the empty state for this gift.
	if (leaderboard.entries.size <= 3) {
		Box(
			modifier = modifier.fillMaxSize(),
			contentAlignment = Alignment.Center,
		) {
			EmptyLeaderboardState(
				modifier = Modifier.padding(MNTheme.spaces.spacing400),
				giftName = leaderboard.giftName,
				membersPluralSiloName = subtitle,
			)
		}
	} else {
		val lazyListState = rememberLazyListState()
		val density = LocalDensity.current
		// User whose entry is currently animated
		val pulsingUserId = remember { mutableStateOf<Long?>(null) }
		// Resting value 1f. The pulse dips it to 0.4f and back.
		val selectedAlpha = remember { Animatable(1f) }

		val spacingPx = with(density) { MNTheme.spaces.spacing100.toPx() }
		val itemHeightPx = with(density) { LeaderboardConstants.LEADERBOARD_LIST_ITEM_HEIGHT.toPx() }
		val dividerHeightPx = with(density) { LeaderboardConstants.LEADERBOARD_DIVIDER_HEIGHT.toPx() }

		// Scroll to the requested user whenever the target or the gift changes
		LaunchedEffect(selectedUserId, leaderboard.giftId) {
			if (selectedUserId == null) return@LaunchedEffect
			val index = leaderboard.entries.indexOfFirst { it.person.id == selectedUserId }
			if (index < 0) return@LaunchedEffect
			val offset = spacingPx +                 // Top padding
				index * (itemHeightPx + dividerHeightPx)  // Items + dividers up to target
			lazyListState.animateScrollToItem(0, offset.toInt())
			pulsingUserId.value = selectedUserId
			if (animateSelectedUser) {
				selectedAlpha.animateTo(0.4f)
				selectedAlpha.animateTo(1f)
			}
			// Reported only after the scroll and pulse finish. A change of selectedUserId or
			// giftId restarts this effect and cancels any animation still running.
			onScrollToUserHandled()
		}

		LazyColumn(
			modifier = modifier
				.fillMaxSize(),
			state = lazyListState,
			horizontalAlignment = Alignment.CenterHorizontally,
			contentPadding = PaddingValues(
				bottom = MNTheme.spaces.spacing200,
			),
		) {
			// A single item holding the whole section. The scroll offset above depends on this
			// layout and on the item and divider height constants matching the real rows.
			item {
				LeaderboardListSection(
					entries = leaderboard.entries,
					highlightedUserId = highlightUserId,
					selectedUserId = if (animateSelectedUser) pulsingUserId.value else null,
					selectedAlpha = selectedAlpha.value,
					highlightColor = contentColor,
					aggregationPeriod = aggregationPeriod,
					onEntryTap = onEntryTap,
				)
			}
		}
	}
}
//endregion

//region Title Bar

/**
 * Custom title bar for the leaderboard screen.
 *
 * Features:
 * - Back button on left
 * - Title and optional subtitle centered
 * - Refresh button on right
 * - Respects status bar insets for edge-to-edge display
 *
 * @param title Title text
 * @param subtitle Optional subtitle text
 * @param backgroundColor Background color of the bar
 * @param onBackClick Back button callback
 * @param onRefresh Refresh button callback
 */
@Composable
fun LeaderboardTitleBar(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String? = null,
	backgroundColor: Color,
	onBackClick: () -> Unit,
	onRefresh: () -> Unit,
) {
	val iconModel = IconModel(
		iconResourceId = R.drawable.ic_generic_chevron_left,
		iconTint = MNTheme.colors.textPrimary,
		contentDescription = MNString.EMPTY,
	)

	// background comes before statusBarsPadding so the tint extends under the status bar while the
	// content sits below it.
	Box(
		modifier = modifier
			.fillMaxWidth()
			.background(backgroundColor)
			.statusBarsPadding()
			.padding(MNTheme.spaces.spacing100),
		contentAlignment = Alignment.TopStart,
	) {
		// 32dp tap area around a 24dp icon.
		Box(
			modifier = Modifier
				.size(32.dp)
				.clip(RoundedCornerShape(4.dp))
				.clickable(onClick = onBackClick)
				.align(Alignment.CenterStart),
			contentAlignment = Alignment.Center,
		) {
			IconComponent(
				model = iconModel,
				modifier = Modifier.size(24.dp),
			)
		}
		// Text container centered in the bar
		Column(
			modifier = Modifier.align(Alignment.Center),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Text(
				text = title,
				color = MNTheme.colors.textPrimary,
				style = MNTheme.typography.headingMedium.style,
			)
			if (subtitle != null) {
				Text(
					text = subtitle,
					style = MNTheme.typography.labelSmall.style,
					color = MNTheme.colors.textTertiary,
				)
			}
		}

		// Actions container right aligned to the bar
		Row(
			modifier = Modifier.align(Alignment.CenterEnd),
			horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
			verticalAlignment = Alignment.CenterVertically,
		) {
			SimpleButtonComponent(
				SimpleButtonModel(
					label = stringResource(R.string.generic_refresh_title),
					onClick = onRefresh,
				),
				SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
			)
		}
	}
}

//endregion

//region Preview Helpers

/**
 * Creates sample entries for preview purposes.
 */
fun createPreviewEntries(): List<LeaderboardEntry> {
	// Four entries, one above the threshold of 3, so previews show the list instead of the empty
	// state.
	return listOf(
		LeaderboardEntry(
			person = PersonThinData().apply {
				id = 1L
				firstName = "Alice"
				lastName = "Johnson"
				avatarUrl = ""
				gamificationMilestoneDay = 30
			},
			count = 150,
		),
		LeaderboardEntry(
			person = PersonThinData().apply {
				id = 2L
				firstName = "Bob"
				lastName = "Smith"
				avatarUrl = ""
				gamificationMilestoneDay = 14
			},
			count = 120,
		),
		LeaderboardEntry(
			person = PersonThinData().apply {
				id = 3L
				firstName = "Carol"
				lastName = "Williams"
				avatarUrl = ""
				gamificationMilestoneDay = 7
			},
			count = 95,
		),
		LeaderboardEntry(
			person = PersonThinData().apply {
				id = 4L
				firstName = "David"
				lastName = "Brown"
				avatarUrl = ""
				gamificationMilestoneDay = 21
			},
			count = 80,
		),
	)
}

//endregion
