/*
 * Supplies Compose preview content, theme and text-style lookups and small state readers, all
 * reached through one two-argument function object whose integer id picks the behaviour.
 * PreviewLambda.invoke maps each id either to a direct read of the state passed as the second
 * argument or to one of the private composable lambdas below, run through invokeComposable with
 * the caller's Composer and change flags. Those lambdas hold no state of their own. Several
 * previews read ZonedDateTime.now(), so their output shifts with the time they run. The opt-in
 * covers FlowRow, which needs ExperimentalLayoutApi.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package app.compose.lambdas8

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.datetile.DateTileComponent
import com.syrino.android.features.events.components.datetile.DateTileSize
import com.syrino.android.features.events.components.datetile.DateTileStyle
import com.syrino.android.features.events.components.eventheader.EventHeaderComponent
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.eventheader.RsvpDropdownMenuContent
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardEventFooter
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardFooter
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeader
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeaderConfig
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardTitle
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.compose.DebugThemeDataBuilder
import com.syrino.android.ui.compose.components.fab.FabColorStyle
import com.syrino.android.ui.compose.components.fab.FabModel
import com.syrino.android.ui.compose.components.fab.MNFloatingActionButton
import com.syrino.android.ui.compose.components.image.ImageModel
import app.ui.lambdas.applyTheme
import java.time.ZonedDateTime

/**
 * Shared two-argument lambda: savers, previews and composable style providers, selected by [id].
 */
class PreviewLambda(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Two calling forms share this method. State-reading ids ignore first and cast second to the
     * expected state type. Composable ids need first to be a Composer and second an Int of change
     * flags. Any other argument types end in a ClassCastException from the cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (id) {
        // Returns the rail's target value rather than its current one.
        0 -> (second as WideNavigationRailState).targetValue
        // Every composable id depends on invokeComposable's cast, so the Composer and flags must
        // come straight from a composition.
        1 -> invokeComposable(smallPostCardEventFooterPreview, first, second)
        2 -> invokeComposable(smallPostCardFooterPreview, first, second)
        3 -> invokeComposable(smallPostCardMediaHeaderPreview, first, second)
        4 -> invokeComposable(smallPostCardTitlePreview, first, second)
        // Packs three values into a list. For example, a fraction of 0.7 is stored as 0.5 and -0.9
        // as -0.5, so the stored offset never passes half a page either way.
        5 -> {
            val state = second as CarouselPagerState
            listOf(
                state.currentPage,
                state.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f),
                state.L.value,
            )
        }
        // Unlike id 5, this branch keeps the offset fraction unclamped and records the page count
        // as the third entry.
        6 -> {
            val state = second as CarouselState
            listOf(
                state.a.currentPage,
                state.a.currentPageOffsetFraction,
                state.a.pageCount,
            )
        }
        // Ids 7 and 8 render identical tile grids from two separate lambdas.
        7 -> invokeComposable(firstDateTilesPreview, first, second)
        8 -> invokeComposable(secondDateTilesPreview, first, second)
        9 -> invokeComposable(dateTileFlowRowPreview, first, second)
        // Ids 10 and 11 each return a freshly built ThemeData on every call.
        10 -> invokeComposable(firstDateTilesThemeData, first, second)
        11 -> invokeComposable(secondDateTilesThemeData, first, second)
        // Ids 12 to 17 return typography styles read from MNTheme. Ids 14 and 16 yield the same
        // style, and so do 15 and 17.
        12 -> invokeComposable(tileLabelSmallBold, first, second)
        13 -> invokeComposable(tileLabelLarge, first, second)
        14 -> invokeComposable(tileLabelMediumBold, first, second)
        15 -> invokeComposable(tileContentH4Bold, first, second)
        16 -> invokeComposable(largerTileLabelMediumBold, first, second)
        17 -> invokeComposable(largerTileContentH4Bold, first, second)
        18 -> invokeComposable(primaryFabPreview, first, second)
        19 -> invokeComposable(secondaryFabPreview, first, second)
        // The star projection lets one branch read the current value whatever the anchor type.
        20 -> (second as AnchoredDraggableState<*>).currentValue
        // Returns Unit and ignores both arguments.
        21 -> Unit
        22 -> invokeComposable(minimalEventHeaderPreview, first, second)
        23 -> invokeComposable(rsvpsClosedEventHeaderPreview, first, second)
        24 -> invokeComposable(rsvpsOffEventHeaderPreview, first, second)
        25 -> invokeComposable(pastEventHeaderPreview, first, second)
        26 -> invokeComposable(rsvpYesPreview, first, second)
        27 -> invokeComposable(rsvpMaybePreview, first, second)
        // Any id from 29 upward, and any negative id, falls through to the else branch and shows
        // the NONE RSVP menu.
        28 -> invokeComposable(rsvpNoPreview, first, second)
        else -> invokeComposable(rsvpNonePreview, first, second)
    }
}

/**
 * Composable lambdas compile to (Composer, Int) functions; runs one with the caller's composer and change flags.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> invokeComposable(content: @Composable () -> T, composer: Any?, changed: Any?): T =
    (content as (Composer, Int) -> T)(composer as Composer, changed as Int)

/**
 * Stacks three event footers with 8dp gaps on the theme background, covering many, few and no
 * entries.
 */
private val smallPostCardEventFooterPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(MNTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The count passed (14) exceeds the five list entries, so this case shows a total larger
        // than the listed items.
        SmallPostCardEventFooter(List(5) { "" }, 14)
        SmallPostCardEventFooter(List(2) { "" }, 2)
        // An empty list paired with a zero count covers the empty case.
        SmallPostCardEventFooter(emptyList(), 0)
    }
}

/**
 * Both footers pass null as the first argument. Only the author-name length differs, so the second
 * one tests overflow.
 */
private val smallPostCardFooterPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(MNTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SmallPostCardFooter(null, "Jane Doe", "2h ago")
        SmallPostCardFooter(null, "A very long author name that should ellipsize cleanly", "12h ago")
    }
}

/**
 * Shows one header for each of the four config variants, spaced 16dp apart.
 */
private val smallPostCardMediaHeaderPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(MNTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SmallPostCardMediaHeader(
            SmallPostCardMediaHeaderConfig.Image(
                null,
                2131231931,
                MNTheme.colors.fillSecondary,
                MNTheme.colors.iconMuted,
            )
        )
        SmallPostCardMediaHeader(
            SmallPostCardMediaHeaderConfig.Themed(
                2131231062,
                MNTheme.colors.fillButtonTheme,
                MNTheme.colors.textOnButtonTheme,
            )
        )
        SmallPostCardMediaHeader(
            SmallPostCardMediaHeaderConfig.SpaceAvatar(null, MNTheme.colors.fillSecondary)
        )
        // The event variant takes the current time, so the rendered date changes from run to run.
        SmallPostCardMediaHeader(
            SmallPostCardMediaHeaderConfig.Event(null, ZonedDateTime.now(), false)
        )
    }
}

/**
 * Covers short, exactly two-line, overflowing and empty titles.
 */
private val smallPostCardTitlePreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(MNTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SmallPostCardTitle("Short title")
        SmallPostCardTitle("A two-line title that fits exactly inside the 48dp slot")
        SmallPostCardTitle("An overflowing title that should ellipsize on the second line because it really is too long")
        // An empty title checks layout when there is no text.
        SmallPostCardTitle("")
    }
}

/**
 * The nested loops render every style and size pair. For example, two styles and three sizes give
 * six tiles, grouped by style first.
 */
private val firstDateTilesPreview: @Composable () -> Unit = {
    for (style in DateTileStyle.entries) {
        for (size in DateTileSize.entries) {
            // now() is read once per tile, so tiles in one pass may see slightly different
            // instants.
            DateTileComponent(ZonedDateTime.now(), style, size)
        }
    }
}

private val secondDateTilesPreview: @Composable () -> Unit = {
    for (style in DateTileStyle.entries) {
        for (size in DateTileSize.entries) {
            DateTileComponent(ZonedDateTime.now(), style, size)
        }
    }
}

/**
 * Uses the same tiles as above, but FlowRow wraps them onto new rows when width runs out, with 4dp
 * gaps both ways.
 */
private val dateTileFlowRowPreview: @Composable () -> Unit = {
    FlowRow(
        modifier = Modifier.padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (style in DateTileStyle.entries) {
            for (size in DateTileSize.entries) {
                DateTileComponent(ZonedDateTime.now(), style, size)
            }
        }
    }
}

/**
 * A new builder is made per call, so no ThemeData instance is shared between calls.
 */
private val firstDateTilesThemeData: @Composable () -> ThemeData = {
    DebugThemeDataBuilder().build()
}

private val secondDateTilesThemeData: @Composable () -> ThemeData = {
    DebugThemeDataBuilder().build()
}

private val tileLabelSmallBold: @Composable () -> MNTextStyle = {
    MNTheme.typography.labelSmallBold
}

private val tileLabelLarge: @Composable () -> MNTextStyle = {
    MNTheme.typography.labelLarge
}

private val tileLabelMediumBold: @Composable () -> MNTextStyle = {
    MNTheme.typography.labelMediumBold
}

private val tileContentH4Bold: @Composable () -> MNTextStyle = {
    MNTheme.typography.contentH4Bold
}

private val largerTileLabelMediumBold: @Composable () -> MNTextStyle = {
    MNTheme.typography.labelMediumBold
}

private val largerTileContentH4Bold: @Composable () -> MNTextStyle = {
    MNTheme.typography.contentH4Bold
}

/**
 * Builds a primary-style FAB with a no-op click handler. The secondary preview below differs only
 * in its FabColorStyle.
 */
private val primaryFabPreview: @Composable () -> Unit = {
    MNFloatingActionButton(
        FabModel(2131230936, MNString.fromStringRes(2131952172), FabColorStyle.Primary),
        {},
    )
}

private val secondaryFabPreview: @Composable () -> Unit = {
    MNFloatingActionButton(
        FabModel(2131230936, MNString.fromStringRes(2131952172), FabColorStyle.Secondary),
        {},
    )
}

/**
 * The preview surface sits on the theme background through applyTheme.
 */
private val minimalEventHeaderPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
        // Only the title, start time and attendee count are set, so every other model field keeps
        // its default. withHour and withMinute leave the seconds and nanoseconds from now() in
        // place.
        EventHeaderComponent(
            EventHeaderModel(
                title = "Minimal Event Without Cover Image".toMNString(),
                startTime = ZonedDateTime.now().withHour(18).withMinute(0),
                attendeeCount = 0,
            )
        )
    }
}

/**
 * The count of 37 is larger than the five avatars shown. It combines a YES response with closed
 * RSVPs.
 */
private val rsvpsClosedEventHeaderPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
        EventHeaderComponent(
            EventHeaderModel(
                title = "Event With RSVPs Closed".toMNString(),
                startTime = ZonedDateTime.now().withHour(12).withMinute(30),
                endTime = ZonedDateTime.now().withHour(14).withMinute(0),
                attendeeAvatars = List(5) { ImageModel.simpleAvatarImageModel("") },
                attendeeCount = 37,
                userRsvp = RsvpResponse.YES,
                rsvpsClosed = true,
                onClick = {},
            )
        )
    }
}

/**
 * No avatars and no user response are given, leaving those fields at their defaults.
 */
private val rsvpsOffEventHeaderPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
        EventHeaderComponent(
            EventHeaderModel(
                title = "Event With RSVPs Off".toMNString(),
                startTime = ZonedDateTime.now().withHour(12).withMinute(30),
                endTime = ZonedDateTime.now().withHour(14).withMinute(0),
                attendeeCount = 0,
                onClick = {},
            )
        )
    }
}

/**
 * minusDays runs before the hour is set, so both times fall on the same day a week back: 12:30 to
 * 14:00.
 */
private val pastEventHeaderPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
        EventHeaderComponent(
            EventHeaderModel(
                title = "Past Event That Has Ended".toMNString(),
                startTime = ZonedDateTime.now().minusDays(7L).withHour(12).withMinute(30),
                endTime = ZonedDateTime.now().minusDays(7L).withHour(14).withMinute(0),
                attendeeAvatars = List(3) { ImageModel.simpleAvatarImageModel("") },
                attendeeCount = 15,
                isEventEnded = true,
            )
        )
    }
}

/**
 * Shows the RSVP menu with YES selected and a callback that ignores the chosen value. The next
 * three previews repeat this for MAYBE, NO and NONE.
 */
private val rsvpYesPreview: @Composable () -> Unit = {
    RsvpDropdownMenuContent(RsvpResponse.YES, { _ -> })
}

private val rsvpMaybePreview: @Composable () -> Unit = {
    RsvpDropdownMenuContent(RsvpResponse.MAYBE, { _ -> })
}

private val rsvpNoPreview: @Composable () -> Unit = {
    RsvpDropdownMenuContent(RsvpResponse.NO, { _ -> })
}

private val rsvpNonePreview: @Composable () -> Unit = {
    RsvpDropdownMenuContent(RsvpResponse.NONE, { _ -> })
}
