/*
 * Implements one function object of two untyped arguments whose integer kind selects, in a single
 * when, among Compose preview bodies, no-op callbacks, a branding refresh and a navigation state
 * save. Composable kinds treat the first argument as the current Composer and the second as an Int
 * of change flags, and hand both to composeWith, which runs the content block with them and
 * returns its result. If an argument has the wrong type, the call fails with ClassCastException.
 * Kind 16 instead expects a no-argument function as the first argument, and kind 28 expects a
 * NavHostController as the second. Instances hold no state beyond kind, so one instance can be
 * invoked any number of times.
 */
package app.feed.member

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventDateModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponent
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel
import com.syrino.android.features.events.screens.compose.EventDetailsScreen
import com.syrino.android.features.events.screens.compose.createSampleModel
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedScreen
import com.syrino.android.features.feed.compose.screens.pinnedfeed.previewActions
import com.syrino.android.features.feed.compose.screens.pinnedfeed.previewArticle
import com.syrino.android.features.feed.compose.screens.pinnedfeed.previewQuickPost
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsScreen
import com.syrino.android.features.feed.compose.screens.savedposts.previewActions as savedPostsPreviewActions
import com.syrino.android.features.feed.compose.screens.savedposts.previewArticle as savedPostsPreviewArticle
import com.syrino.android.features.feed.compose.screens.savedposts.previewQuickPost as savedPostsPreviewQuickPost
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.imagegallery.ShimmerImagePlaceholder
import com.syrino.android.ui.compose.components.title.NavigationMode
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import composehelpers.ThemeModifiers
import java.time.ZonedDateTime

/**
 * Two-argument lambda whose behaviour is selected by [kind]: composable preview content,
 * no-op callbacks, the branding refresh used by [WebFragment] and a navigation state saver.
 */
@OptIn(ExperimentalLayoutApi::class)
class PreviewLambda(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Secondary constructor ignores the fragment it receives and always yields kind 16, so a
     * WebFragment gets the branding-refresh behaviour; no reference to the fragment is stored.
     */
    constructor(fragment: WebFragment) : this(16)

    /**
     * Dispatches on kind. Every value from 0 through 28 has its own branch, and any other value,
     * negative or larger, falls to the else branch with the event details sample. Callback kinds
     * return Unit, kind 28 returns the saved navigation state, and composable kinds return
     * whatever their content block returns.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = when (kind) {
        // The first argument must be a no-argument function, or the cast throws, null included. It
        // is wrapped in an MNAction so the same callback can either be handed to refreshBranding
        // or run directly.
        16 -> (p1 as Function0<*>).let { onSuccess ->
            val action = MNAction { onSuccess() }
            // Looks up the current non-dialog fragment at call time. A FeedScreenHost receives the
            // action through refreshBranding, which controls when it runs. Any other fragment, or
            // a null result, runs the success callback at once on the calling thread.
            when (val fragment =
                FragmentNavigator.getCurrentFragmentNonDialog()) {
                is FeedScreenHost -> fragment.refreshBranding(action)
                else -> action.run()
            }
            // Returns Unit explicitly so this branch yields Unit whatever refreshBranding returns.
            Unit
        }

        // Shows all four combinations of isFirstNav and isSelected, stacked top to bottom on the
        // surface colour at full width, with every navigation callback a no-op.
        2 -> composeWith(p1, p2) {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .background(MNTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows go first/selected, first/unselected, later/selected, later/unselected, so
                // each adjacent pair in the same half differs only in isSelected.
                BottomWebNavBar(
                    BottomWebNavBarModel(
                        isFirstNav = true,
                        isSelected = true,
                        navigateHome = {},
                        navigateSpaces = {},
                        navigateDiscover = {},
                        navigateProfile = {},
                    ),
                )
                BottomWebNavBar(
                    BottomWebNavBarModel(
                        isFirstNav = true,
                        isSelected = false,
                        navigateHome = {},
                        navigateSpaces = {},
                        navigateDiscover = {},
                        navigateProfile = {},
                    ),
                )
                BottomWebNavBar(
                    BottomWebNavBarModel(
                        isFirstNav = false,
                        isSelected = true,
                        navigateHome = {},
                        navigateSpaces = {},
                        navigateDiscover = {},
                        navigateProfile = {},
                    ),
                )
                BottomWebNavBar(
                    BottomWebNavBarModel(
                        isFirstNav = false,
                        isSelected = false,
                        navigateHome = {},
                        navigateSpaces = {},
                        navigateDiscover = {},
                        navigateProfile = {},
                    ),
                )
            }
        }

        // Reads spacing050 from the theme inside composition and returns it; nothing is drawn, so
        // the caller receives that value rather than emitted UI.
        19 -> composeWith(p1, p2) { MNTheme.spaces.spacing050 }

        // Populated saved-posts state: isLoading is false, the other flags keep their defaults,
        // and the feed holds one quick post and one article.
        24 -> composeWith(p1, p2) {
            // The two items come from different builders with distinct ids "1" and "2", so each
            // item type is rendered once.
            val previewPosts = listOf(
                savedPostsPreviewQuickPost(
                    id = "1",
                    authorName = "Jane Smith",
                    htmlBody = "<p>Hello world!</p>",
                ),
                savedPostsPreviewArticle(
                    id = "2",
                    authorName = "Alex Johnson",
                    headline = "10 Tips for Building Communities",
                ),
            )
            // The image and grid click handlers are empty lambdas, so taps do nothing beyond
            // whatever savedPostsPreviewActions supplies.
            ComposeSavedPostsScreen(
                state =
                FeedUiState(
                    feedItems = previewPosts,
                    isLoading = false,
                ),
                actions = savedPostsPreviewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
            )
        }

        // Empty saved-posts state: loading is off, isEmpty is on and no feed items are passed.
        22 -> composeWith(p1, p2) {
            ComposeSavedPostsScreen(
                state =
                FeedUiState(
                    isLoading = false,
                    isEmpty = true,
                ),
                actions = savedPostsPreviewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
            )
        }

        // Error saved-posts state. It differs from kind 22 only in setting hasError instead of
        // isEmpty.
        23 -> composeWith(p1, p2) {
            ComposeSavedPostsScreen(
                state =
                FeedUiState(
                    isLoading = false,
                    hasError = true,
                ),
                actions = savedPostsPreviewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
            )
        }

        // Modifier order matters in the second image: clip comes before background, so the cyan
        // fill is drawn inside the circle rather than as a square, and the 100 by 100 dp size then
        // bounds both.
        3 -> composeWith(p1, p2) {
            // The first image comes from a drawable with useAspectRatio set, inside a 150 dp
            // yellow box. The second loads from a URL and passes the same drawable as
            // placeholderError. Both use an empty content description.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    ImageComponent(
                        ImageModel(
                            ImageResourceId(
                                R.drawable.btn_loading_gif,
                                contentDescription = MNString.EMPTY,
                            ),
                            useAspectRatio = true,
                        ),
                        Modifier
                            .background(Color.Yellow)
                            .size(150.dp),
                    )

                    ImageComponent(
                        ImageModel(
                            UrlImage(
                                url =
                                "https://images.example/" +
                                    "sample-animation.gif",
                                placeholderError = ImageResourceId(
                                    R.drawable.btn_loading_gif,
                                    contentDescription = MNString.EMPTY,
                                ),
                                contentDescription = MNString.EMPTY,
                            ),
                        ),
                        Modifier
                            .clip(CircleShape)
                            .background(Color.Cyan)
                            .size(100.dp, 100.dp),
                    )
                },
            )
        }

        // Pinned feed in its loading state, with colorSchemeId "featured". Kinds 10, 11 and 12
        // show the empty, error and populated states with the same scheme and no-op handlers.
        9 -> composeWith(p1, p2) {
            ComposePinnedFeedScreen(
                state =
                FeedUiState(
                    isLoading = true,
                ),
                actions = previewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
                colorSchemeId = "featured",
            )
        }

        // Ignores the first argument and does not use composeWith, because this kind is a state
        // saver rather than composable content.
        28 -> {
            // The second argument must be a NavHostController; any other value, null included,
            // throws on the cast.
            val navController = p2 as NavHostController
            // Returns the Bundle from saveState, which can be null when the controller has nothing
            // to save.
            navController.saveState()
        }

        // Returns the theme's large radius read inside composition, the same pattern as kind 19,
        // without drawing anything.
        18 -> composeWith(p1, p2) { MNTheme.radii.large }

        // Shimmer placeholder with a fixed 120 by 80 dp size and 8 dp padding; none of these
        // values is derived from a loaded image.
        17 -> composeWith(p1, p2) {
            ShimmerImagePlaceholder(
                imageWidth = 120.dp,
                imageHeight = 80.dp,
                padding = 8.dp,
            )
        }

        // An empty FlowRow with no children. Kind 5 is identical, and FlowRow is why the class
        // opts in to ExperimentalLayoutApi.
        4 -> composeWith(p1, p2) { FlowRow(content = {}) }

        // Same empty FlowRow as kind 4; the two kinds produce identical output.
        5 -> composeWith(p1, p2) { FlowRow(content = {}) }

        // Callbacks taking two strings that ignore both
        0, 1, 13, 14, 15, 25, 26, 27 -> Unit

        // Upcoming events with an empty date list. onClick and onCtaClick are omitted, so the
        // model keeps whatever defaults it declares for them.
        7 -> composeWith(p1, p2) {
            // The column's modifier comes from ThemeModifiers.themedModifier, given the theme, the
            // current composer, a fixed argument and a background modifier; kind 6 builds the
            // column the same way.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                ThemeModifiers.themedModifier(
                    MNTheme,
                    currentComposer,
                    6,
                    Modifier.background(MNTheme.colors.background),
                ),
                content = {
                    val title = "Upcoming Events".toMNString()
                    val cta = "See all Events".toMNString()
                    val datesList = emptyList<UpcomingEventDateModel>()
                    UpcomingEventsComponent(
                        model = UpcomingEventsModel(
                            title = title,
                            cta = cta,
                            dateList = datesList,
                        ),
                    )
                },
            )
        }

        // Dates are built from ZonedDateTime.now(), so they fall in the current year with today's
        // time and zone. withMonth clamps the day first: on 31 January, withMonth(4) gives 30
        // April, and withDayOfMonth(2) then gives 2 April without error. Every day used here is at
        // most 28, so it is valid in any month.
        6 -> composeWith(p1, p2) {
            // The list is not in date order, and ids 5 and 6 share 20 March, so the component
            // receives unsorted input with a repeated date. Unlike kind 7, onClick and onCtaClick
            // are supplied as no-ops.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                ThemeModifiers.themedModifier(
                    MNTheme,
                    currentComposer,
                    6,
                    Modifier.background(MNTheme.colors.background),
                ),
                content = {
                    val title = "Upcoming Events".toMNString()
                    val cta = "See all Events".toMNString()
                    val datesList =
                        listOf(
                            UpcomingEventDateModel(
                                id = 1,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(3)
                                    .withDayOfMonth(28),
                            ),
                            UpcomingEventDateModel(
                                id = 2,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(4)
                                    .withDayOfMonth(2),
                            ),
                            UpcomingEventDateModel(
                                id = 3,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(4)
                                    .withDayOfMonth(10),
                            ),
                            UpcomingEventDateModel(
                                id = 4,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(4)
                                    .withDayOfMonth(28),
                            ),
                            UpcomingEventDateModel(
                                id = 5,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(3)
                                    .withDayOfMonth(20),
                            ),
                            UpcomingEventDateModel(
                                id = 6,
                                date = ZonedDateTime
                                    .now()
                                    .withMonth(3)
                                    .withDayOfMonth(20),
                            ),
                        )
                    UpcomingEventsComponent(
                        model = UpcomingEventsModel(
                            title = title,
                            cta = cta,
                            dateList = datesList,
                            onClick = {},
                            onCtaClick = {},
                        ),
                    )
                },
            )
        }

        // Delete icon at 24 dp, tinted with textPrimary; its content description is read from a
        // string resource by numeric id.
        8 -> composeWith(p1, p2) {
            // painterResource reads a resource inside composition, so it stays within the content
            // block passed to composeWith.
            val painter = painterResource(id = R.drawable.icn_18_delete)
            Icon(
                painter = painter,
                contentDescription = stringResource(id = 2131954047),
                modifier = Modifier.size(24.dp),
                tint = MNTheme.colors.textPrimary,
            )
        }

        // Empty pinned-feed state: loading is off, isEmpty is on and no feed items are passed.
        10 -> composeWith(p1, p2) {
            ComposePinnedFeedScreen(
                state =
                FeedUiState(
                    isLoading = false,
                    isEmpty = true,
                ),
                actions = previewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
                colorSchemeId = "featured",
            )
        }

        // Error pinned-feed state. It differs from kind 10 only in setting hasError instead of
        // isEmpty.
        11 -> composeWith(p1, p2) {
            ComposePinnedFeedScreen(
                state =
                FeedUiState(
                    isLoading = false,
                    hasError = true,
                ),
                actions = previewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
                colorSchemeId = "featured",
            )
        }

        // Populated pinned feed with one quick post and one article. It mirrors kind 24 but uses
        // the pinned-feed builders and actions and adds colorSchemeId "featured".
        12 -> composeWith(p1, p2) {
            ComposePinnedFeedScreen(
                state =
                FeedUiState(
                    feedItems = listOf(
                        previewQuickPost(
                            id = "1",
                            authorName = "Jane Smith",
                            htmlBody = "<p>Hello world!</p>",
                        ),
                        previewArticle(
                            id = "2",
                            authorName = "Alex Johnson",
                            headline = "10 Tips for Building Communities",
                        ),
                    ),
                    isLoading = false,
                ),
                actions = previewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
                colorSchemeId = "featured",
            )
        }

        // Navigation title with a divider in BackOrClose mode; the title is built from a string
        // resource by numeric id.
        20 -> composeWith(p1, p2) {
            NavigationTitleComponent(
                title = MNString.fromStringRes(2131953974),
                showDivider = true,
                navigationMode = NavigationMode.BackOrClose,
            )
        }

        // Loading saved-posts state. It completes the saved-posts set with kinds 22, 23 and 24.
        21 -> composeWith(p1, p2) {
            ComposeSavedPostsScreen(
                state =
                FeedUiState(
                    isLoading = true,
                ),
                actions = savedPostsPreviewActions(),
                onPostImageClick = {},
                onArticleFeedImageClick = {},
                onGridItemClick = {},
            )
        }

        else -> composeWith(p1, p2) {
            // Reached for any kind outside 0 through 28. The sample model marks the user as
            // attending and going, with both option menus enabled, for an event that is not their
            // own.
            EventDetailsScreen(
                state = createSampleModel(
                    isAttending = true,
                    isGoing = true,
                    isGoingOptionMenuEnabled = true,
                    isMaybeOptionMenuEnabled = true,
                    isMyOwnEvent = false,
                ),
            )
        }
    }

    /**
     * Runs [content] with the composer and change flags this lambda was invoked with,
     * returning what the content produces.
     */
    @Suppress("UNCHECKED_CAST")
    private fun composeWith(
        composer: Any?,
        changed: Any?,
        content: @Composable () -> Any?,
    ): Any? = (content as (Composer, Int) -> Any?).invoke(composer as Composer, changed as Int)
}
