/*
 * Renders an event's details from an EventDetailsScreenModel: a header, an optional HTML
 * description shown in an Android WebView, and optional attribution, upcoming-events and attendee
 * sections, each drawn only when its model is non-null. EventDetailsScreen places this content in
 * a Scaffold under a toolbar whose edit and share buttons appear only when their callbacks are
 * set. EventDetailsEmbeddedContent draws the same sections with no scaffold or scroll of its own.
 * createSampleModel builds fake models, and the three previews render them through
 * EventDetailsScreen.
 */
package com.syrino.android.features.events.screens.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.loadJsFile
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.components.eventheader.EventHeaderComponent
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.eventheader.EventLocationModel
import com.syrino.android.features.events.components.eventheader.EventLocationType
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingAttendeeModel
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponent
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponent
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel
import com.syrino.android.ui.compose.components.attribution.AttributionComponent
import com.syrino.android.ui.compose.components.attribution.AttributionModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import java.time.ZonedDateTime
import app.webview.WebViewFactory

/**
 * Embedded event detail content without Scaffold or toolbar.
 */
@Composable
fun EventDetailsEmbeddedContent(
    model: EventDetailsScreenModel,
    modifier: Modifier = Modifier,
) {
    // Padding applies on all four sides here, unlike the horizontal-plus-bottom padding of
    // EventDetailsContent, and nothing scrolls, so a host that needs scrolling must supply it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(MNTheme.spaces.spacing200)
            .testTag("Event Details Content"),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    ) {
        EventHeaderComponent(model = model.headerModel)

        // The description block is emitted only when the HTML is non-null; baseUrl and the video
        // callback may still be null and are passed through as they are.
        model.descriptionHtml?.let { html ->
            EventDescriptionWebView(
                html = html,
                baseUrl = model.descriptionBaseUrl,
                onVideoClick = model.onDescriptionVideoClick,
            )
        }

        // Sections appear in this fixed order, and a null model omits its section entirely;
        // spacedBy only puts gaps between children that are emitted, so a missing section leaves
        // no empty gap.
        model.attributionModel?.let { AttributionComponent(it) }
        model.upcomingEventsModel?.let { UpcomingEventsComponent(it) }
        model.seeWhosGoingModel?.let { SeeWhosGoingComponent(it) }
    }
}

/**
 * Full-screen variant: a null onBackClick becomes a no-op, so the back button is always drawn.
 * onMoreClick feeds the toolbar's edit slot, and the nullable edit and share callbacks pass
 * through so the toolbar can hide those buttons.
 */
@Composable
fun EventDetailsScreen(
    model: EventDetailsScreenModel,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            EventDetailsToolbar(
                onBack = model.onBackClick ?: {},
                onEdit = model.onMoreClick,
                onShare = model.onShareClick,
            )
        },
        backgroundColor = MNTheme.colors.background,
        content = { innerPadding ->
            EventDetailsContent(
                model = model,
                innerPadding = innerPadding,
            )
        },
    )
}

/**
 * Wraps WebViewFactory in an AndroidView; a null onVideoClick is replaced by a no-op before it
 * reaches the factory.
 */
@Composable
fun EventDescriptionWebView(
    html: String,
    baseUrl: String?,
    onVideoClick: ((String) -> Unit)?,
) {
    // remember with no keys reads each script once for as long as this call stays in the
    // composition, instead of on every recomposition.
    val imagesJs = remember { "js/ImagesClickHandler.js".loadJsFile() }
    val postEmbedJs = remember { "js/PostEmbedClickHandler.js".loadJsFile() }
    // Keying on html, baseUrl and onVideoClick builds a new factory when any of them changes.
    val webViewFactory = remember(html, baseUrl, onVideoClick) {
        // Kind 1 is the event-description web view.
        WebViewFactory(onVideoClick ?: {}, baseUrl, html, null, "", 1)
    }

    // AndroidView calls factory when it creates the view, not on each recomposition, and update is
    // empty. The HTML and base URL shown are therefore those in place when the view was created.
    AndroidView(
        factory = webViewFactory,
        modifier = Modifier.fillMaxWidth(),
        update = { },
    )
}

/**
 * Scrolling variant used as the Scaffold body; innerPadding comes from the Scaffold so the content
 * starts below the toolbar.
 */
@Composable
fun EventDetailsContent(
    model: EventDetailsScreenModel,
    innerPadding: PaddingValues,
) {
    // Keeping the scroll state in remember preserves the scroll position across recompositions.
    val scrollState = rememberScrollState()
    // Modifier order matters. innerPadding is applied before verticalScroll, so the scroll
    // viewport itself sits inside the Scaffold's padding. The horizontal and bottom padding come
    // after the scroll, so they belong to the scrolled content and the bottom padding scrolls into
    // view only at the end.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(scrollState)
            .padding(horizontal = MNTheme.spaces.spacing200)
            .padding(bottom = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    ) {
        EventHeaderComponent(model = model.headerModel)

        model.descriptionHtml?.let { html ->
            EventDescriptionWebView(
                html = html,
                baseUrl = model.descriptionBaseUrl,
                onVideoClick = model.onDescriptionVideoClick,
            )
        }

        model.attributionModel?.let { AttributionComponent(it) }

        model.upcomingEventsModel?.let { UpcomingEventsComponent(it) }

        model.seeWhosGoingModel?.let { SeeWhosGoingComponent(it) }

        // Together with the spacedBy gap before it and the bottom padding, this leaves three
        // spacing200 units below the last section. For example, a spacing200 of 16dp gives 48dp.
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing200))
    }
}

/**
 * SpaceBetween pins the back button to the start and the action row to the end, even when the
 * action row is empty.
 */
@Composable
fun EventDetailsToolbar(
    onBack: () -> Unit,
    onEdit: (() -> Unit)?,
    onShare: (() -> Unit)?,
) {
    val buttonSize = IconButtonSize.Small
    val buttonStyle = IconButtonStyle.Default
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MNTheme.colors.background)
            .padding(
                horizontal = MNTheme.spaces.spacing100,
                vertical = MNTheme.spaces.spacing100,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Back button
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_chevron_left,
                contentDescription = MNString.fromStringRes(R.string.back),
                size = buttonSize,
                style = buttonStyle,
                onClick = { onBack() },
                noPadding = true,
            ),
        )

        // Trailing actions: edit + share
        Row(
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
            verticalAlignment = Alignment.Top,
        ) {
            // Each action button is emitted only when its callback is non-null; with both null the
            // trailing Row has no children.
            if (onEdit != null) {
                IconButtonComponent(
                    model = IconButtonModel(
                        iconRes = R.drawable.ic_edit,
                        contentDescription = MNString.fromStringRes(R.string.edit),
                        size = buttonSize,
                        style = buttonStyle,
                        onClick = onEdit,
                    ),
                )
            }
            if (onShare != null) {
                IconButtonComponent(
                    model = IconButtonModel(
                        iconRes = R.drawable.ic_share,
                        contentDescription = MNString.fromStringRes(R.string.share),
                        size = buttonSize,
                        style = buttonStyle,
                        onClick = onShare,
                    ),
                )
            }
        }
    }
}

/**
 * The sample model sets every callback to a non-null no-op, so all three previews show the edit
 * and share buttons.
 */
@Preview(showBackground = true, name = "Hybrid Location")
@Composable
private fun EventDetailsScreenHybridPreview() {
    MNTheme {
        EventDetailsScreen(
            model = createSampleModel(
                showDescription = true,
                showLocation = true,
                showCover = true,
                showAttendees = true,
                longDescription = true,
            ),
        )
    }
}

@Preview(showBackground = true, name = "Physical Location Only")
@Composable
private fun EventDetailsScreenPhysicalPreview() {
    MNTheme {
        EventDetailsScreen(
            model = createSampleModel(
                showDescription = true,
                showLocation = true,
                showCover = false,
                showAttendees = true,
                longDescription = true,
            ),
        )
    }
}

/**
 * With every flag false the header still renders, with no cover, no location, no avatars and a
 * count of 0. The description and attendee sections are skipped.
 */
@Preview(showBackground = true, name = "Structure Only (No Content)")
@Composable
private fun EventDetailsScreenStructurePreview() {
    MNTheme {
        EventDetailsScreen(
            model = createSampleModel(
                showDescription = false,
                showLocation = false,
                showCover = false,
                showAttendees = false,
                longDescription = false,
            ),
        )
    }
}

/**
 * Builds a preview model whose flags switch the cover, location, avatars, description and attendee
 * list on or off independently; longDescription only matters when showDescription is true.
 */
fun createSampleModel(
    showDescription: Boolean,
    showLocation: Boolean,
    showCover: Boolean,
    showAttendees: Boolean,
    longDescription: Boolean,
): EventDetailsScreenModel {
    // One drawable is shared as the cover and as every attendee avatar in the sample.
    val placeholderImage = ImageResourceId(
        R.drawable.ic_astroboy,
        contentDescription = MNString.EMPTY,
    )

    // Each call to ZonedDateTime.now() keeps the current date, seconds and nanoseconds and sets
    // only hour and minute. Start is therefore 18:30 and end 21:00 on the same day, so end always
    // follows start.
    return EventDetailsScreenModel(
        headerModel = EventHeaderModel(
            title = "Community Meetup & Workshop".toMNString(),
            startDateTime = ZonedDateTime.now()
                .withHour(18).withMinute(30),
            endDateTime = ZonedDateTime.now()
                .withHour(21).withMinute(0),
            coverImage = if (showCover) ImageModel(placeholderImage) else null,
            location = if (showLocation) {
                // LOCAL is the only location type the sample produces; the preview named "Hybrid
                // Location" differs from "Physical Location Only" only by showCover.
                EventLocationModel(
                    type = EventLocationType.LOCAL,
                    title = "Spilt Milk".toMNString(),
                    subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
                    iconRes = R.drawable.ic_location_pin,
                )
            } else null,
            attendeeAvatars = if (showAttendees) {
                // Exactly five avatars are built while attendeeCount is 37, so the header's count
                // does not depend on how many avatars are supplied.
                List(5) { ImageModel.simpleAvatarImageModel("") }
            } else emptyList(),
            attendeeCount = if (showAttendees) 37 else 0,
        ),
        descriptionHtml = if (showDescription) {
            // trimIndent removes the common leading indentation of the raw string, so the HTML
            // carries no source-code indentation.
            if (longDescription) {
                """
                <html><body>
                <p>Join us for an exciting community event where we'll explore the latest trends
                in mobile development!</p>
                <p>This workshop will cover:</p>
                <ul>
                    <li>Modern Android development with Jetpack Compose</li>
                    <li>Best practices for UI/UX design</li>
                    <li>Performance optimization techniques</li>
                    <li>Q&amp;A session with industry experts</li>
                </ul>
                <p>Whether you're a beginner or an experienced developer, there's something for everyone.
                Don't miss this opportunity to learn, network, and grow your skills.</p>
                <p>Refreshments will be provided. Please RSVP to secure your spot!</p>
                </body></html>
                """.trimIndent()
            } else {
                """
                <html><body>
                <p>Join us for an exciting community event! We'll have great food, music,
                and opportunities to connect with fellow members.</p>
                </body></html>
                """.trimIndent()
            }
        } else null,
        seeWhosGoingModel = if (showAttendees) {
            // Eight attendees with ids 1 to 8 are created; index % 3 == 0 marks ids 3 and 6 as
            // hosts.
            SeeWhosGoingModel(
                attendees = (1..8).map { index ->
                    SeeWhosGoingAttendeeModel(
                        id = index.toLong(),
                        avatarModel = ImageModel(placeholderImage),
                        isHost = index % 3 == 0,
                    )
                },
                onSeeAllClick = {},
                onAttendeeClick = {},
            )
        } else null,
        onBackClick = {},
        onMoreClick = {},
        onShareClick = {},
    )
}
