/*
 * Draws an event's attendee card. The card is a rounded, bordered column holding a header row and,
 * when there are attendees, a horizontal lazy row of avatars. SeeWhosGoingComponent reads
 * SeeWhosGoingModel and passes the header texts and callbacks down. AttendeesRow turns each item's
 * tap into onClick with that attendee, which the card maps to the attendee's id. Avatar size and
 * gap come from DefaultDimension and attendeeSpacing.
 */
package com.syrino.android.features.events.components.seewhosgoing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Side of one attendee avatar, in dp. */
@JvmField
val DefaultDimension: Float = 40f

/** Gap between two attendee avatars, in dp. */
@JvmField
val attendeeSpacing: Float = 8f

/**
 * The clip and the border share this radius, so the outline follows the clipped corners.
 */
private val cardCornerRadius = 16.dp

/**
 * The "see who's going" card of an event: a header with a see-all link and one row of the
 * attendees' avatars. Tapping an avatar passes that attendee's id to onAttendeeClick.
 */
@Composable
fun SeeWhosGoingComponent(
    model: SeeWhosGoingModel,
    modifier: Modifier = Modifier,
) = with(MNTheme) {
    // The clip comes before the background so the fill is rounded. The padding comes last so the
    // content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cardCornerRadius))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(cardCornerRadius))
            .padding(spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing200),
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(model.title, model.seeAllLabel, model.onSeeAllClick)
        // An empty attendee list leaves only the header, with no empty row below it.
        if (model.attendees.isNotEmpty()) {
            // When onAttendeeClick is null, the avatars stay clickable but a tap does nothing.
            AttendeesRow(model.attendees) { attendee -> model.onAttendeeClick?.invoke(attendee.id) }
        }
    }
}

@Composable
fun SectionHeader(
    primaryText: MNString,
    descriptionText: MNString,
    onClick: (() -> Unit)?,
) = with(MNTheme) {
    // SpaceBetween pins the title to the start and the see-all text to the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextComponent(
            model = TextModel(text = primaryText, color = colors.textPrimary),
            style = typography.labelLargeBold
        )
        // The see-all text becomes tappable only when onClick is non-null. Otherwise it is plain
        // text.
        TextComponent(
            model = TextModel(text = descriptionText, color = colors.textPrimary),
            style = typography.labelMedium,
            modifier = Modifier.conditional(onClick != null) { clickable(onClick = onClick!!) }
        )
    }
}

@Composable
fun AttendeesRow(
    attendees: List<SeeWhosGoingAttendeeModel>,
    onClick: (SeeWhosGoingAttendeeModel) -> Unit,
) {
    // The style is remembered once per AttendeesRow, so every avatar shares one instance across
    // recompositions.
    val avatarStyle = remember { MemberAvatarStyle(AvatarSize.MEDIUM) }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(attendeeSpacing.dp)) {
        // Items are keyed by id, which must be unique, because LazyRow rejects duplicate keys.
        // Each item's click lambda is remembered on the attendee and onClick, so it is rebuilt
        // only when either one changes.
        items(items = attendees, key = { it.id }) { attendee ->
            AttendeeItem(attendee, avatarStyle, remember(attendee, onClick) { { onClick(attendee) } })
        }
    }
}

@Composable
fun AttendeeItem(
    attendee: SeeWhosGoingAttendeeModel,
    avatarStyle: MemberAvatarStyle,
    onClick: () -> Unit,
) {
    // The single image is wrapped in a one-element list for AvatarModel. The size modifier fixes a
    // 40 dp square, which is also the whole tap target.
    AvatarComponent(
        model = AvatarModel(listOf(attendee.avatarModel)),
        style = avatarStyle,
        modifier = Modifier
            .size(DefaultDimension.dp)
            .clickable(onClick = onClick),
    )
}
