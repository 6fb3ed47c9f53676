/*
 * Renders an event as a feed card: a 16:9 header image with the title over a dark gradient, then a
 * padded column of title, date/time, optional duration, location, description, attendee avatars
 * and an RSVP button. EventContentComponent reads the fields of EventContentModel and passes plain
 * values down to private composables, each of which draws one section with shared theme tokens and
 * icon sizes. Optional sections are skipped entirely when their model field is null, empty, zero
 * or blank. No state is held here; taps go straight to the model's RSVP callback.
 */
package com.syrino.android.features.feed.compose.cards.components.eventcontent

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Side of each small leading icon in the date/time and location rows, used for both drawable and
 * URL icons.
 */
private val iconSize = 16.dp
/**
 * Diameter of each circular attendee avatar.
 */
private val avatarSize = 24.dp
/**
 * Leftward shift added per avatar index, so avatar n is drawn n times this far left of its slot
 * and each avatar covers the right 8dp of the previous 24dp circle.
 */
private val avatarOverlap = 8.dp

@Composable
fun EventContentComponent(
    model: EventContentModel,
    modifier: Modifier = Modifier,
) {
    // Outer card uses the model's own background colour when set and falls back to the theme fill,
    // with a 1dp theme border; the header sits outside the padded inner column so the image
    // reaches the card's rounded edges.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(MNTheme.radii.large),
        backgroundColor = model.backgroundColor ?: MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        content = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The header also receives the title and draws it over the image, so the title
                // appears both there and in EventTitle below.
                EventHeaderImage(
                    imageUrl = model.imageUrl,
                    title = model.title,
                )
                // Sections are separated by spacing200 from spacedBy, which adds gaps only between
                // children that are actually emitted, so a skipped optional section leaves no
                // empty gap.
                Column(
                    modifier = Modifier.padding(MNTheme.spaces.spacing300),
                    verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
                ) {
                    // Title
                    EventTitle(title = model.title)

                    // Date/time — use appropriate icon based on completion state
                    EventInfoRow(
                        dateTimeText = model.dateTimeText,
                        iconResId = if (model.isClosed) R.drawable.ic_check else R.drawable.ic_calendar,
                    )

                    // Duration (only show if valid, no icon)
                    if (model.durationText != null) {
                        // Duration is a single ellipsized line with no icon; the null check above
                        // lets the non-null text reach toMNString.
                        TextComponent(
                            model = TextModel(
                                text = model.durationText.toMNString(),
                                textColor = MNTheme.colors.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            ),
                            style = MNTheme.typography.bodySmall,
                        )
                    }

                    // Location (only show if non-empty)
                    if (!model.locationText.isNullOrEmpty()) {
                        // This row is only reached with non-empty text; the icon URL may still be
                        // null, which EventLocationRow handles with a bundled map icon.
                        EventLocationRow(
                            locationText = model.locationText,
                            locationIconUrl = model.locationIconUrl,
                        )
                    }

                    // Description (only show if non-empty)
                    if (!model.description.isNullOrEmpty()) {
                        EventDescription(description = model.description)
                    }

                    // Attendees (only show if count > 0)
                    if (model.attendeeCount > 0) {
                        // Visibility depends on the count, not the URL list: a count of 12 with no
                        // URLs shows only the "12 Going" label, while 6 URLs still draw only the
                        // first 4 avatars.
                        AttendeeRow(
                            attendeeAvatarUrls = model.attendeeAvatarUrls,
                            attendeeCount = model.attendeeCount,
                        )
                    }

                    // RSVP button (only show if non-blank text)
                    if (model.rsvpButtonText.isNotBlank()) {
                        // A missing click handler is replaced with an empty lambda, so the button
                        // still shows and accepts taps without doing anything.
                        RsvpButton(
                            label = model.rsvpButtonText,
                            onClick = model.onRsvpClick ?: {},
                        )
                    }
                }
            }
        },
    )
}

/**
 * Title in the content area, capped at two lines with an ellipsis.
 */
@Composable
private fun EventTitle(title: String) {
    TextComponent(
        model = TextModel(
            text = title.toMNString(),
            textColor = MNTheme.colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        ),
        style = MNTheme.typography.headingMedium,
    )
}

/**
 * Single-line row of a muted tinted icon, a spacing100 gap and the date/time text; the caller
 * picks the drawable.
 */
@Composable
private fun EventInfoRow(
    dateTimeText: String,
    @DrawableRes iconResId: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = MNTheme.colors.iconMuted,
        )
        Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
        TextComponent(
            model = TextModel(
                text = dateTimeText.toMNString(),
                textColor = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            style = MNTheme.typography.bodySmall,
        )
    }
}

/**
 * Location row whose icon comes from a remote URL when one is given, otherwise from the bundled
 * map drawable.
 */
@Composable
private fun EventLocationRow(
    locationText: String,
    locationIconUrl: String?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (locationIconUrl != null) {
            // The remote icon is loaded by Coil and scaled to fit inside the icon box; unlike the
            // fallback it gets no tint, so it keeps its own colours.
            AsyncImage(
                model = locationIconUrl,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.Fit,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_map_view),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MNTheme.colors.iconMuted,
            )
        }
        Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
        TextComponent(
            model = TextModel(
                text = locationText.toMNString(),
                textColor = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            style = MNTheme.typography.bodySmall,
        )
    }
}

/**
 * Description in body style, capped at two lines with an ellipsis.
 */
@Composable
private fun EventDescription(description: String) {
    TextComponent(
        model = TextModel(
            text = description.toMNString(),
            textColor = MNTheme.colors.textSecondary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        ),
        style = MNTheme.typography.body,
    )
}

/**
 * Draws up to four overlapping avatar circles followed by the attendee count label.
 */
@Composable
private fun AttendeeRow(
    attendeeAvatarUrls: List<String>,
    attendeeCount: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // At most four avatars are drawn whatever the list size; an empty list draws none.
        val avatarsToShow = attendeeAvatarUrls.take(4)
        // Each offset grows with the index: indices 0 to 3 shift by 0, -8, -16 and -24dp, so each
        // circle overlaps its left neighbour by 8dp and later ones draw on top; the secondary fill
        // shows behind the image while it loads or if it fails.
        avatarsToShow.forEachIndexed { index, url ->
            Box(
                modifier = Modifier
                    .offset(x = -(avatarOverlap * index))
                    .size(avatarSize)
                    .clip(CircleShape)
                    .background(MNTheme.colors.fillSecondary),
            ) {
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // Shift of the last avatar, which the label reuses: four avatars give -(8 × 3) = -24dp and
        // one gives 0dp, while the empty case is branched off because size - 1 would be -1 and
        // yield +8dp.
        val overlapTotal = if (avatarsToShow.isNotEmpty()) {
            -(avatarOverlap * (avatarsToShow.size - 1))
        } else {
            0.dp
        }
        // offset() moves drawing but not layout, so the row still reserves the full width of every
        // avatar. The label is pulled back by overlapTotal to account for that.
        Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
        // The label shows the full count even when fewer avatars are drawn, for example "12 Going"
        // next to four circles.
        TextComponent(
            model = TextModel(
                text = "$attendeeCount Going".toMNString(),
                color = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.bodySmall,
            modifier = Modifier.offset(x = overlapTotal),
        )
    }
}

/**
 * A 16:9 header stacking three layers in draw order: the image or a flat placeholder, a darkening
 * gradient, then the title pinned to the bottom.
 */
@Composable
private fun EventHeaderImage(
    imageUrl: String?,
    title: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.TopStart,
    ) {
        // Null or blank URLs skip image loading and show the secondary fill instead, so the header
        // keeps its 16:9 height either way.
        if (!imageUrl.isNullOrBlank()) {
            ImageComponent(
                model = ImageModel(
                    UrlImage(
                        url = imageUrl,
                        scale = ImageScale.CROP,
                        aspectRatio = AspectRatio.HD,
                        // Fallback drawable resource
                        fallbackImageResId = ImageResourceId(resId = 2131230990, contentDescription = MNString.EMPTY),
                        contentDescription = MNString.EMPTY,
                    )
                ),
                modifier = Modifier.matchParentSize(),
            )
        } else {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MNTheme.colors.fillSecondary),
            )
        }

        // The gradient stays transparent down to 100px from the top, then fades towards 60% black;
        // an infinite endY runs it to the bottom of the drawing area, darkening the lower part so
        // the white title stays readable over any image.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.6f),
                        ),
                        startY = 100f,
                        endY = Float.POSITIVE_INFINITY,
                    ),
                ),
        )

        // The title layer is aligned to the bottom, padded by spacing300 and spans the full width
        // with its text block centred, and it is drawn last so it sits above the gradient.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(MNTheme.spaces.spacing300)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            TextComponent(
                model = TextModel(
                    text = title.toMNString(),
                    textColor = Color.White,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = MNTheme.typography.headingLarge,
            )
        }
    }
}

/**
 * Fixed 36dp-high accent button with both default and pressed elevation set to zero, so it stays
 * flat when tapped; the label is plain Text in the button's content colour.
 */
@Composable
private fun RsvpButton(
    label: String,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(36.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MNTheme.colors.themeGuiAccent,
            contentColor = MNTheme.colors.textOnButtonTheme,
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(MNTheme.radii.small),
    ) {
        Text(text = label)
    }
}
