/*
 * Renders an event header in Compose: an optional cover image, then a row with a date tile, title,
 * time, location and attendee summary, then a single action area picked from the model's flags and
 * callbacks. EventHeaderComponent reads everything from EventHeaderModel and passes pieces to
 * private composables, which read spacing, colours and typography from MNTheme. The action area is
 * a `when` whose first true branch wins, so the ended banners rank above the livestream, waiting
 * room, join, closed-RSVP, RSVP and calendar controls in that order. The only local state lives in
 * the two dropdown buttons, which remember an `expanded` flag; the RSVP button also records its
 * own measured size to place its menu. The dp constants at the end size icons, the split button,
 * the dropdown and the banners.
 */
package com.syrino.android.features.events.components.eventheader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.isSameDay
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.datetile.DateTileComponent
import com.syrino.android.features.events.components.datetile.DateTileSize
import com.syrino.android.features.events.components.datetile.DateTileStyle
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.StaticAvatarStackComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime
import app.ui.callbacks.BorderTokens

/**
 * Lays out the whole header from one model; `isCompact` pads only the inner content column and
 * leaves the cover image unclipped, so the image can run edge to edge while the text stays inset.
 */
@Composable
fun EventHeaderComponent(
    model: EventHeaderModel,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
) {
    val spaces = MNTheme.spaces
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing200),
        horizontalAlignment = Alignment.Start
    ) {
        // Cover image
        model.coverImage?.let { coverImage ->
            EventCoverImage(
                coverImage = coverImage,
                isCompact = isCompact
            )
        }

        // Main content
        Column(
            modifier = if (isCompact) {
                // Padding sits on the content column, not the outer Column, so in compact mode the
                // cover image above is not inset.
                Modifier.padding(horizontal = spaces.spacing250)
            } else {
                Modifier
            },
            verticalArrangement = Arrangement.spacedBy(spaces.spacing200),
            horizontalAlignment = Alignment.Start
        ) {
            // Date tile + Title + Details section
            EventDetailsSection(model)

            // Action buttons
            val hasAddToCalendar = model.onAddToCalendarClick != null
            // Only these two flags decide the split layout; the other callbacks choose which
            // branch is drawn.
            val hasEventInfo = model.onEventInfoClick != null
            // When an icon button may follow, the primary control takes weight(1f) to share the
            // row; otherwise it fills the width. In the livestream and waiting-room branches only
            // the calendar button can follow, so with only an info callback the weighted control
            // is alone and still spans the row.
            val hasSplitLayout = hasAddToCalendar || hasEventInfo

            // Exactly one branch is drawn, the first that holds: with isEventEnded true and
            // onJoinNowClick set, only the ended banner shows. When no condition holds, no action
            // row is drawn.
            when {
                // Checked before isEventEnded, so an ended livestream shows its own banner even if
                // the event is also marked ended.
                model.isLivestreamEnded -> LivestreamEndedBanner()
                model.isEventEnded -> EventEndedBanner()
                // Join livestream outranks start livestream, so a model carrying both callbacks
                // shows only the join button.
                model.onJoinLivestreamClick != null -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The two-argument form of SimpleButtonModel is used with named arguments for
                    // the label and the callback; the callback is smart-cast non-null by the
                    // branch condition.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(R.string.event_rsvp_join_livestream),
                            onClick = model.onJoinLivestreamClick,
                        ),
                        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                        modifier = if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                    )
                    // Only the calendar button can follow here; onEventInfoClick is not drawn in
                    // the livestream and waiting-room branches.
                    if (hasAddToCalendar) {
                        // The non-null assertion is backed by the hasAddToCalendar check above,
                        // which read the same property.
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // The waiting-room callback travels into the split button's menu rather than
                // getting its own branch.
                model.onStartLivestreamClick != null -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // onJoinWaitingRoomClick may be null here; the split button still shows its
                    // menu item, which then only closes the menu.
                    StartLivestreamSplitButton(
                        onStartLivestream = model.onStartLivestreamClick,
                        onJoinWaitingRoom = model.onJoinWaitingRoomClick,
                        modifier = if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                    )
                    // Same calendar-only trailing button as the livestream branch.
                    if (hasAddToCalendar) {
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // Reached only when neither livestream callback is set.
                model.onJoinWaitingRoomClick != null -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // A plain primary button, since there is no start action to pair it with.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(R.string.join_waiting_room),
                            onClick = model.onJoinWaitingRoomClick,
                        ),
                        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                        modifier = if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                    )
                    // As in the livestream branches, the info button is not offered here.
                    if (hasAddToCalendar) {
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // Join now is the first branch in the order that also offers the event-info
                // button.
                model.onJoinNowClick != null -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The test tag is added after the weight or fill choice so it applies in both
                    // layouts.
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(R.string.event_rsvp_join_now),
                            onClick = model.onJoinNowClick,
                        ),
                        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                        modifier = (if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth()).testTag("Event Details Join Now Button"),
                    )
                    // Info comes before calendar, so with both present the row reads primary,
                    // info, calendar.
                    if (hasEventInfo) {
                        EventInfoIconButton(model.onEventInfoClick!!)
                    }
                    // The calendar button is always last in the row when present.
                    if (hasAddToCalendar) {
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // Checked before onRsvpSelected, so closing RSVPs hides the RSVP dropdown even
                // when a selection callback is supplied.
                model.isRsvpsClosed -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weight or fill modifier goes on the wrapping Box, with alpha 0.5 dimming
                    // the whole closed-RSVP button; the inner button just fills that Box.
                    Box(modifier = (if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth()).alpha(0.5f)) {
                        // No click callback is passed, only the label and a `false` flag.
                        SimpleButtonComponent(
                            model = SimpleButtonModel(stringResource(R.string.events_rsvps_closed), false),
                            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // Same trailing icon buttons as the join-now branch, in the same order.
                    if (hasEventInfo) {
                        EventInfoIconButton(model.onEventInfoClick!!)
                    }
                    if (hasAddToCalendar) {
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // Shows the current RSVP as a button that opens a menu of responses.
                model.onRsvpSelected != null -> Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spaces.spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // rsvpStatus picks the button's label and style; onRsvpSelected receives the
                    // response the user taps.
                    RsvpButtonWithDropdown(
                        currentResponse = model.rsvpStatus,
                        onResponseSelected = model.onRsvpSelected,
                        modifier = if (hasSplitLayout) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                    )
                    // Info then calendar, matching the other RSVP-related branches.
                    if (hasEventInfo) {
                        EventInfoIconButton(model.onEventInfoClick!!)
                    }
                    // Calendar button closes the row when present.
                    if (hasAddToCalendar) {
                        CalendarIconButton(model.onAddToCalendarClick!!)
                    }
                }
                // Reached only when no other action applies, so calendar becomes a full-width
                // labelled button instead of an icon.
                hasAddToCalendar -> {
                    // Calendar-only button (whole thing is clickable)
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(R.string.add_to_calendar),
                            leadingIconResourceId = R.drawable.ic_calendar_plus,
                            onClick = model.onAddToCalendarClick!!,
                        ),
                        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // No action available
            }
        }
    }
}

/**
 * Shows the cover at a fixed aspect ratio across the full width; only the non-compact form clips
 * it to medium rounded corners, so compact covers keep square corners.
 */
@Composable
private fun EventCoverImage(
    coverImage: ImageModel,
    isCompact: Boolean,
) {
    // The shape is created on every call but used only in the non-compact case.
    val shape = RoundedCornerShape(MNTheme.radii.medium)
    // fillMaxWidth comes before aspectRatio so the height is derived from the full available
    // width.
    val baseModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(AspectRatio.HD.ratio)
    // Compact mode skips clipping so the image meets the screen edges squarely.
    val imageModifier = if (isCompact) {
        baseModifier
    } else {
        baseModifier.clip(shape)
    }
    // The test tag sits on the sizing Box, while the image fills it with fillMaxSize.
    Box(modifier = imageModifier.testTag("Event Details Cover Image")) {
        // ImageComponent takes the whole Box, so the Box's aspect ratio sets the image bounds.
        ImageComponent(
            model = coverImage,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Places the date tile at the left and gives the text column the remaining width through
 * weight(1f), so long titles wrap beside the tile instead of pushing it away.
 */
@Composable
private fun EventDetailsSection(model: EventHeaderModel) {
    // Top alignment keeps the date tile level with the title line, whatever the height of the text
    // column.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        verticalAlignment = Alignment.Top
    ) {
        // Date tile
        DateTileComponent(
            date = model.startDateTime,
            style = DateTileStyle.BORDER,
            size = DateTileSize.Default
        )

        // Title + Date/Time/Location info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
            horizontalAlignment = Alignment.Start
        ) {
            // Event title
            TextComponent(
                model = TextModel(
                    text = model.title,
                    color = MNTheme.colors.contentPrimary,
                    isAutoSize = true
                ),
                textStyle = MNTheme.typography.headingLarge,
                modifier = Modifier.testTag("Event Details Title")
            )

            // The time row gets both ends of the range plus the recurring flag, which only changes
            // its icon.
            EventTimeRow(
                startTime = model.startDateTime,
                endTime = model.endDateTime,
                isRecurring = model.isRecurring
            )

            // Location
            model.location?.let { location ->
                EventLocationRow(location)
            }

            // Attendee avatars
            if (model.attendeeCount > 0) {
                // Drawn only for a positive count; an empty avatar list with a positive count
                // still shows the count text alone.
                AttendeesRow(
                    attendeeAvatars = model.attendeeAvatars,
                    attendeeCount = model.attendeeCount
                )
            }
        }
    }
}

/**
 * Builds one line of time text with a clock or repeat icon. With no end it reads as date at start;
 * on the same day the time part becomes a start–end range; across days the time part holds start
 * time, end date and end time. Example: start and end on one day gives
 * event_rsvp_date_at_time(date, staff_show_calendar_item_time_range(start, end)).
 */
@Composable
private fun EventTimeRow(
    startTime: ZonedDateTime,
    endTime: ZonedDateTime?,
    isRecurring: Boolean,
) {
    // The formatting extensions and StringUtil take an Android Context rather than reading Compose
    // resources.
    val context = LocalContext.current

    // Children use alignBy, so the icon and text line up on shared alignment lines rather than on
    // edges.
    Row(
        modifier = Modifier.testTag("Event Details Time Row"),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
        verticalAlignment = Alignment.Top,
    ) {
        // Clock or repeat icon
        val iconRes = if (isRecurring) {
            // The repeat icon replaces the clock for recurring events; the time text itself does
            // not change.
            R.drawable.ic_repeat_24
        } else {
            // Non-recurring events use the clock icon.
            R.drawable.ic_clock_12
        }
        // alignBy uses the icon's measured height, its bottom edge, as its line, matched to the
        // text's first baseline, so the icon sits on the text baseline; the 2.dp top padding adds
        // to that height and lifts the icon slightly.
        IconComponent(
            model = IconModel(iconRes, MNTheme.colors.icon, MNString.EMPTY),
            modifier = Modifier
                .padding(top = 2.dp)
                .size(timeIconSize)
                .alignBy { it.measuredHeight },
        )

        // The leading date always comes from the start; the end date appears only in the multi-day
        // form.
        val dateString = startTime.formatSmartDateMedium(context)
        // The start time string is used in all three text forms.
        val startTimeString = startTime.formatStandardTime(context)

        // Time text
        val timeText = if (endTime == null) {
            // No end time - show "Date at StartTime"
            StringUtil.getString(context, R.string.event_rsvp_date_at_time, dateString, startTimeString)
        } else {
            // Formatted only when an end exists; isSameDay then decides between the short range
            // and the multi-day form.
            val endTimeString = endTime.formatStandardTime(context)

            // Both end-time cases share the outer date-at-time template; only the time part passed
            // as its last argument differs.
            StringUtil.getString(
                context,
                R.string.event_rsvp_date_at_time,
                dateString,
                if (startTime.isSameDay(endTime)) {
                    // Same day - show "Date at StartTime – EndTime"
                    StringUtil.getString(context, R.string.staff_show_calendar_item_time_range, startTimeString, endTimeString)
                } else {
                    // Multi-day - show the start time, the end date and the end time
                    StringUtil.getString(
                        context,
                        R.string.event_time_range_multi_day,
                        startTimeString,
                        endTime.formatSmartDateMedium(context),
                        endTimeString,
                    )
                },
            )
        }

        // The text aligns by its first baseline to meet the icon's bottom-edge line from alignBy.
        TextComponent(
            model = TextModel(
                text = timeText.toMNString(),
                color = MNTheme.colors.contentSecondary,
            ),
            textStyle = MNTheme.typography.labelLarge,
            modifier = Modifier
                .alignBy { it[FirstBaseline] }
                .testTag("Feed Card Event Date Time")
        )
    }
}

/**
 * Shows a location with an optional icon and subtitle. A subtitle switches the row to top
 * alignment with spacing075 and nudges the icon down 2.dp; without one the row centres vertically
 * with spacing100. The row is clickable only when the model carries onClick.
 */
@Composable
private fun EventLocationRow(model: EventLocationModel) {
    // hasSubtitle drives three choices below: vertical alignment, gap size and the icon's compact
    // padding.
    val hasSubtitle = model.subtitle != null
    // Top alignment keeps the icon beside the title once a subtitle makes the text column taller.
    val alignment = if (hasSubtitle) Alignment.Top else Alignment.CenterVertically
    // A subtitle narrows the gap from spacing100 to spacing075.
    val spacing = if (hasSubtitle) MNTheme.spaces.spacing075 else MNTheme.spaces.spacing100

    // clickable is chained after the test tag, so the tagged node and the click target are the
    // same row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("Event Details Location Row")
            .then(
                if (model.onClick != null) Modifier.clickable(onClick = model.onClick)
                else Modifier,
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = alignment,
    ) {
        // The icon reuses hasSubtitle as its compact flag, which adds the small top padding.
        LocationIcon(
            model = model,
            isCompact = hasSubtitle,
        )

        // Text column (title + subtitle)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing025),
            horizontalAlignment = Alignment.Start,
        ) {
            // Main title
            TextComponent(
                model = TextModel(
                    text = model.title,
                    color = MNTheme.colors.contentSecondary,
                ),
                textStyle = MNTheme.typography.labelLarge.copyWithWeight(FontWeights.Medium),
            )

            // Optional subtitle
            model.subtitle?.let { subtitle ->
                TextComponent(
                    model = TextModel(
                        text = subtitle,
                        color = MNTheme.colors.contentTertiary,
                    ),
                    textStyle = MNTheme.typography.bodySmall,
                    modifier = Modifier.testTag("Event Details Location Subtitle"),
                )
            }
        }
    }
}

/**
 * Draws the location icon from a drawable resource or from a URL; iconRes wins when both are set,
 * and with neither set nothing is drawn and the row starts with the text.
 */
@Composable
private fun LocationIcon(model: EventLocationModel, isCompact: Boolean) {
    // size comes before padding, so the icon keeps a 20.dp box and the 2.dp top padding shrinks
    // its content to 18.dp and moves it down instead of growing the box.
    val modifier = Modifier
        .size(locationIconSize)
        .then(
            // just a bit of alignment fixes
            if (isCompact) {
                Modifier.padding(
                    top = 2.dp,
                )
            } else Modifier
        )

    // Resource icons are checked first; the URL is used only when iconRes is null.
    when {
        // Inside this branch iconRes is smart-cast non-null, so it passes straight into IconModel.
        model.iconRes != null -> {
            // With tintIcon false the tint argument is null instead of the theme icon colour.
            IconComponent(
                model = IconModel(
                    model.iconRes,
                    if (model.tintIcon) MNTheme.colors.icon else null,
                    MNString.EMPTY,
                ),
                modifier = modifier
            )
        }

        // The URL image uses FIT scaling at a square ratio within the same 20.dp box as resource
        // icons.
        model.iconUrl != null -> {
            // contentDescription is empty, matching the resource icon's empty description.
            ImageComponent(
                model = ImageModel(
                    UrlImage(
                        url = model.iconUrl,
                        scale = ImageScale.FIT,
                        aspectRatio = AspectRatio.SQUARE,
                        contentDescription = MNString.EMPTY,
                    )
                ),
                modifier = modifier
            )
        }
    }
}

/**
 * Shows up to five avatars and an attending count. The count text comes from attendeeCount, not
 * the list size, so 12 attendees with 5 avatars shows five faces and the number 12.
 */
@Composable
private fun AttendeesRow(
    attendeeAvatars: List<ImageModel>,
    attendeeCount: Int
) {
    // Vertical padding spacing025 gives the row a little room above and below the avatar stack.
    Row(
        modifier = Modifier.padding(vertical = MNTheme.spaces.spacing025),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar stack (limit to 5)
        if (attendeeAvatars.isNotEmpty()) {
            // take(5) caps the stack; ids are list indices 0 to 4, so each id is unique within the
            // stack.
            val avatarItems = attendeeAvatars.take(5).mapIndexed { index, imageModel ->
                AvatarStackItem(id = index, imageModel = imageModel)
            }
            // The custom layout reports a height of exactly avatarSize and centres the measured
            // stack in it; for a 24px stack and 20px avatar height the stack is placed at y = (20
            // - 24) / 2 = -2, overlapping its slot by 2px at top and bottom.
            StaticAvatarStackComponent(
                AvatarStackModel(avatars = avatarItems),
                BorderTokens,
                Modifier.layout { measurable, constraints ->
                    // Lay the stack out at the avatar height
                    val placeable = measurable.measure(constraints)
                    // roundToPx converts the 20.dp avatarSize at the current density, for example
                    // 40px at density 2.
                    val heightPx = avatarSize.roundToPx()
                    // The reported width is the stack's own measured width; only the height is
                    // replaced.
                    layout(placeable.width, heightPx) {
                        // placeRelative mirrors the x position in right-to-left layouts; x is 0
                        // here, so only the vertical centring matters.
                        placeable.placeRelative(0, (heightPx - placeable.height) / 2)
                    }
                }
            )
        }

        // The count is passed as a format argument to the plural-free string resource via
        // resolveString.
        TextComponent(
            model = TextModel(
                text = resolveString(R.string.staff_show_events_attending, arrayOf(attendeeCount)).toMNString(),
                color = MNTheme.colors.contentSecondary,
            ),
            textStyle = MNTheme.typography.labelMedium,
        )
    }
}

/**
 * Icon-only add-to-calendar button; its accessibility text reuses the add_to_calendar label shown
 * by the full-width calendar button.
 */
@Composable
private fun CalendarIconButton(
    onClick: () -> Unit,
) {
    // Medium size matches the Medium primary buttons sharing the row with it.
    FilledIconButtonComponent(
        model = FilledIconButtonModel(
            iconRes = R.drawable.ic_calendar_plus,
            contentDescription = stringResource(R.string.add_to_calendar).toMNString(),
            size = FilledIconButtonSize.Medium,
            onClick = onClick,
        ),
        modifier = Modifier.testTag("Event Details Calendar Button"),
    )
}

/**
 * Icon-only event-info button, offered only beside the join-now, closed-RSVP and RSVP controls.
 */
@Composable
private fun EventInfoIconButton(
    onClick: () -> Unit,
) {
    // Same size and model form as the calendar button, so the two icons line up in the row.
    FilledIconButtonComponent(
        model = FilledIconButtonModel(
            iconRes = R.drawable.ic_circle_info,
            contentDescription = stringResource(R.string.event_info_content_description).toMNString(),
            size = FilledIconButtonSize.Medium,
            onClick = onClick,
        ),
        modifier = Modifier.testTag("Event Details Event Info Button"),
    )
}

/**
 * Split button for livestream events with two actions:
 * - Main button: "Start Livestream"
 * - Dropdown chevron: "Go to Waiting Room"
 */
@Composable
private fun StartLivestreamSplitButton(
    onStartLivestream: () -> Unit,
    onJoinWaitingRoom: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Colours are read once from the theme and shared by both halves so the split looks like one
    // button.
    val colors = MNTheme.colors
    // fillOpposite backs both halves; the 1.dp spacer between them leaves a visible seam.
    val bgColor = colors.fillOpposite
    val textColor = colors.theme.onButtonColor
    // The large radius is applied by clipping the whole row, which rounds the outer corners of
    // both halves.
    val shape = RoundedCornerShape(MNTheme.radii.large)

    // Local menu state; it resets if this composable leaves composition.
    var expanded by remember { mutableStateOf(false) }

    // The caller's modifier, weight or full width, goes on this outer Box so the inner row can
    // fill it.
    Box(modifier = modifier) {
        // The fixed height and clip apply to both halves together.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(splitButtonHeight)
                .clip(shape),
        ) {
            // Main action
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(bgColor)
                    .clickable(onClick = onStartLivestream)
                    .padding(horizontal = MNTheme.spaces.spacing200),
                contentAlignment = Alignment.Center,
            ) {
                // The label uses the plain Material Text with the theme style's underlying
                // TextStyle.
                Text(
                    text = stringResource(R.string.start_livestream),
                    style = MNTheme.typography.labelMediumBold.style,
                    color = textColor,
                )
            }

            // The spacer has no background, so the 1.dp divider shows whatever lies behind the
            // button.
            Spacer(Modifier.width(dividerWidth))

            // Dropdown trigger
            Box(modifier = Modifier) {
                // The chevron half repeats the right-side rounding in its background shape,
                // matching the row clip at the outer edge.
                Box(
                    modifier = Modifier
                        .height(splitButtonHeight)
                        .background(
                            bgColor,
                            RoundedCornerShape(topEnd = MNTheme.radii.large, bottomEnd = MNTheme.radii.large),
                        )
                        .clickable { expanded = true }
                        .padding(chevronPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // No content description is given; the chevron is decorative next to the start
                    // label.
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_down),
                        contentDescription = null,
                        modifier = Modifier.size(splitIconSize),
                        tint = textColor,
                    )
                }

                // Placed inside the chevron's Box, so the menu anchors to the chevron rather than
                // the whole button.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // The menu closes before the optional callback runs; with no waiting-room
                    // callback the item only closes the menu.
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            onJoinWaitingRoom?.invoke()
                        },
                    ) {
                        // The menu item text uses the primary content colour, not the button's
                        // text colour, since it sits on the menu surface.
                        Text(
                            text = stringResource(R.string.go_to_waiting_room),
                            style = MNTheme.typography.bodyBold.style,
                            color = MNTheme.colors.contentPrimary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the current RSVP as a full-width button and opens a response menu from any state. NONE and
 * YES carry chevron and check icons, YES alone uses the primary style, and MAYBE and NO show plain
 * secondary labels. Picking a response closes the menu and forwards the choice.
 */
@Composable
private fun RsvpButtonWithDropdown(
    currentResponse: RsvpResponse,
    onResponseSelected: (RsvpResponse) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Menu visibility is local; every label variant sets it true on click.
    var expanded by remember { mutableStateOf(false) }
    // The trigger's pixel size is stored as state so the menu offset recomposes once the button is
    // measured; both start at 0 before the first layout.
    var triggerHeightPx by remember { mutableIntStateOf(0) }
    var triggerWidthPx by remember { mutableIntStateOf(0) }
    // Density converts the stored pixel sizes to dp for the menu offset.
    val density = LocalDensity.current

    // The test tag and size capture sit on the Box, so the measured size covers the whole button
    // whichever label variant is shown.
    Box(
        modifier = modifier.fillMaxWidth().testTag("Event Details RSVP Button")
            .onGloballyPositioned {
                // Read after each layout pass, keeping the offset in step with the button's
                // current size.
                triggerHeightPx = it.size.height
                triggerWidthPx = it.size.width
            }
    ) {
        // The `when` covers all four RsvpResponse values, each a differently labelled button with
        // the same open action.
        when (currentResponse) {
            // No response yet: a secondary button with a trailing chevron.
            RsvpResponse.NONE ->
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.event_rsvp_action),
                        trailingIconResourceId = R.drawable.ic_chevron_down,
                        onClick = { expanded = true },
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.fillMaxWidth(),
                )
            // Attending is the only state drawn in the primary style, with a leading check icon.
            RsvpResponse.YES ->
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.event_rsvp_attending),
                        leadingIconResourceId = R.drawable.ic_check,
                        onClick = { expanded = true },
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.fillMaxWidth(),
                )
            // Maybe uses a plain secondary button with no icon.
            RsvpResponse.MAYBE ->
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.event_rsvp_maybe),
                        onClick = { expanded = true },
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.fillMaxWidth(),
                )
            // Not attending also uses a plain secondary button.
            RsvpResponse.NO ->
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.event_rsvp_dontattend),
                        onClick = { expanded = true },
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.fillMaxWidth(),
                )
        }

        // Center the menu horizontally on the button and move it up by the button's height
        val menuOffsetX = with(density) { (triggerWidthPx / 2).toDp() } - dropdownWidth / 2
        // Worked example: a 400px wide, 96px tall trigger at density 2 gives x = 100dp - 80dp =
        // 20dp and y = -48dp.
        val menuOffsetY = with(density) { (-triggerHeightPx).toDp() }

        // The wrapper lambda closes the menu before passing the response to the caller.
        RsvpDropdownMenu(
            expanded = expanded,
            currentResponse = currentResponse,
            onDismiss = { expanded = false },
            onResponseSelected = { response ->
                expanded = false
                onResponseSelected(response)
            },
            offset = DpOffset(x = menuOffsetX, y = menuOffsetY),
        )
    }
}

/**
 * Wraps the shared menu content in a DropdownMenu of width dropdownWidth, surface background and
 * the offset computed by the caller.
 */
@Composable
private fun RsvpDropdownMenu(
    expanded: Boolean,
    currentResponse: RsvpResponse,
    onDismiss: () -> Unit,
    onResponseSelected: (RsvpResponse) -> Unit,
    offset: DpOffset,
) {
    // The width here and on the content column are both dropdownWidth, so the items fill the menu
    // exactly.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(MNTheme.colors.surface)
            .width(dropdownWidth),
        offset = offset,
    ) {
        // The item list is the public content composable, reusable outside this menu.
        RsvpDropdownMenuContent(
            currentResponse = currentResponse,
            onResponseSelected = onResponseSelected,
        )
    }
}

/**
 * Lists Going, Maybe and Not Going in fixed order and marks the one equal to currentResponse; with
 * NONE no item is marked. The callback receives the tapped response and does not close any menu
 * itself.
 */
@Composable
fun RsvpDropdownMenuContent(
    currentResponse: RsvpResponse,
    onResponseSelected: (RsvpResponse) -> Unit,
) {
    // The column repeats the surface colour and width so the content looks the same when used
    // outside RsvpDropdownMenu.
    Column(
        modifier = Modifier.background(MNTheme.colors.surface)
            .width(dropdownWidth),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Going
        RsvpDropdownMenuItem(
            text = stringResource(R.string.event_rsvp_attending),
            isSelected = currentResponse == RsvpResponse.YES,
            onClick = { onResponseSelected(RsvpResponse.YES) }
        )

        // Maybe
        RsvpDropdownMenuItem(
            text = stringResource(R.string.event_rsvp_maybe),
            isSelected = currentResponse == RsvpResponse.MAYBE,
            onClick = { onResponseSelected(RsvpResponse.MAYBE) }
        )

        // Not Going
        RsvpDropdownMenuItem(
            text = stringResource(R.string.event_rsvp_dontattend),
            isSelected = currentResponse == RsvpResponse.NO,
            onClick = { onResponseSelected(RsvpResponse.NO) }
        )
    }
}

/**
 * One menu row: a bold label that takes the free width and, when selected, a trailing check icon
 * pushed to the end by that weight.
 */
@Composable
internal fun RsvpDropdownMenuItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // fillMaxWidth lets the whole row width accept the tap, not just the label.
    DropdownMenuItem(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Spacing100 separates the label from the check icon when it is shown.
        Row(
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label
            Text(
                text = text,
                style = MNTheme.typography.body.style,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )

            // Unselected rows leave the icon slot empty, so the label simply spans the row.
            if (isSelected) {
                // The check is decorative, with no content description; selection is shown only
                // visually.
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(rsvpCheckIconSize),
                    tint = MNTheme.colors.contentPrimary,
                )
            }
        }
    }
}

/**
 * Full-width fixed-height banner with a bordered rounded background, drawn in place of any action
 * when the livestream has ended.
 */
@Composable
private fun LivestreamEndedBanner() {
    // background comes before border, so the 1.dp border is drawn over the filled shape with the
    // same radius.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(bannerHeight)
            .background(
                color = MNTheme.colors.fillSecondary,
                shape = RoundedCornerShape(MNTheme.radii.large)
            ).border(
                width = 1.dp,
                color = MNTheme.colors.border,
                shape = RoundedCornerShape(MNTheme.radii.large)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The string resource is wrapped as an MNString rather than resolved here.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.livestream_ended),
                color = MNTheme.colors.contentPrimary
            ),
            textStyle = MNTheme.typography.labelLargeBold
        )
    }
}

/**
 * Same banner layout as the livestream one, only with the event_ended text.
 */
@Composable
private fun EventEndedBanner() {
    // Shape, colours and height match LivestreamEndedBanner so the two states look alike.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(bannerHeight)
            .background(
                color = MNTheme.colors.fillSecondary,
                shape = RoundedCornerShape(MNTheme.radii.large)
            ).border(
                width = 1.dp,
                color = MNTheme.colors.border,
                shape = RoundedCornerShape(MNTheme.radii.large)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The text is centred by the Box's contentAlignment.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.event_ended),
                color = MNTheme.colors.contentPrimary
            ),
            textStyle = MNTheme.typography.labelLargeBold
        )
    }
}

/**
 * The time icon box, before the 2.dp top padding added in EventTimeRow.
 */
private val timeIconSize = 20.dp
/**
 * The box size for both resource and URL location icons.
 */
private val locationIconSize = 20.dp
/**
 * Not private: besides sizing avatars elsewhere, it sets the height AttendeesRow reports for its
 * avatar stack.
 */
val avatarSize = 20.dp

/**
 * Height shared by the start-livestream row and its chevron half.
 */
private val splitButtonHeight = 40.dp
/**
 * Width of the gap between the two halves of the split button.
 */
private val dividerWidth = 1.dp
/**
 * Chevron icon size inside the split button.
 */
private val splitIconSize = 16.dp
/**
 * Padding around the chevron on all sides, which sets the chevron half's width.
 */
private val chevronPadding = 12.dp
/**
 * Used three ways: menu width, content column width, and half of it in the horizontal centring
 * offset.
 */
private val dropdownWidth = 160.dp

/**
 * Size of the check icon on the selected RSVP item.
 */
private val rsvpCheckIconSize = 20.dp

/**
 * Fixed height shared by both ended banners.
 */
private val bannerHeight = 48.dp
