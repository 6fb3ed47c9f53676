/*
 * Acts as one index-keyed dispatcher that either renders one of 29 fixed preview compositions or
 * turns a text field scroller position into a saveable list. PreviewComposables is built with an
 * index and then called like a two-argument function, and the index alone decides how the two
 * arguments are read. For indices 0 through 28 the arguments are a Composer and an Int of change
 * flags. The chosen preview is wrapped in a composable lambda and run at once with them. For any
 * other index the second argument must be a TextFieldScrollerPosition, the first is ignored, and a
 * two-element list is returned.
 */
package app.compose.lambdas2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.leaderboard.components.LeaderboardRankBadge
import com.syrino.android.features.leaderboard.components.TopThreePodium
import com.syrino.android.features.leaderboard.constants.LeaderboardConstants
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.LeaderboardState
import com.syrino.android.features.leaderboard.screens.LeaderboardScreen
import com.syrino.android.features.leaderboard.screens.createPreviewEntries
import com.syrino.android.features.reactions.constants.CustomEmojiPickerSize
import com.syrino.android.features.reactions.models.CustomEmojiPickerModel
import com.syrino.android.features.reactions.screens.CustomEmojiPicker
import com.syrino.android.features.reactions.screens.MockRecentProvider
import com.syrino.android.features.reactions.screens.getEmojiServiceMock
import com.syrino.android.ui.compose.components.attribution.AttributionComponent
import com.syrino.android.ui.compose.components.attribution.AttributionModel
import com.syrino.android.ui.compose.components.attribution.DateFormat
import com.syrino.android.ui.compose.components.attribution.DateInfo
import com.syrino.android.ui.compose.components.attribution.SpaceInfo
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponent
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

/**
 * Preview content selected by index. Indices 0..28 render a preview composable;
 * any other index saves a text field scroller position.
 */
class PreviewComposables(private val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The result depends on the branch taken: the saver branch returns a list, and the render
     * branch returns Unit after composing. Both parameters are typed Any? so one class can serve
     * both calling conventions, and each branch casts them to what it needs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both bounds are inclusive, so 0 and 28 render while -1 or 29 take the saver path. This
        // range must match the highest branch of the when below: that when has no else, so an
        // index allowed through without a branch would compose nothing.
        if (index < 0 || index > 28) {
            // Saved as the scroll offset and whether the scroller is vertical
            val position = p2 as TextFieldScrollerPosition
            // p1 is not read on this path, and the cast throws ClassCastException if p2 is
            // anything but a TextFieldScrollerPosition. For a vertical scroller at offset 42f the
            // result is [42.0, true]; any other orientation puts false in the second slot.
            return listOf(position.offset, position.orientation == Orientation.Vertical)
        }
        // Building this lambda composes nothing by itself. The when inside runs only when the
        // lambda is called through render below, using the Composer passed in as p1.
        val content: @Composable () -> Unit = {
            when (index) {
                // rank and formattedRank are independent arguments and nothing here derives one
                // from the other, so each pair has to be kept consistent by hand.
                0 -> LeaderboardRankBadge(rank = 2, formattedRank = "Second place")
                1 -> LeaderboardRankBadge(rank = 3, formattedRank = "Third place")
                2 -> LeaderboardRankBadge(rank = 4, formattedRank = "Rank 4")
                3 -> LeaderboardRankBadge(rank = 10, formattedRank = "Rank 10")
                // The range 1..6 is inclusive, giving six badges stacked top to bottom, 8 dp apart
                // and aligned to the start edge.
                4 -> { // Rank badges list preview (ranks 1-6)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        (1..6).forEach { rank ->
                            LeaderboardRankBadge(
                                rank = rank,
                                formattedRank = "Rank $rank"
                            )
                        }
                    }
                }
                5 -> { // TopThreePodium preview
                    // The entries are already in falling count order, 150 then 120 then 95.
                    val entries = listOf(
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                // apply sets the mutable fields on a freshly created
                                // PersonThinData, so each entry owns its own person object.
                                id = 1
                                firstName = "Alice"
                                lastName = "Johnson"
                                avatarUrl = "https://i.pravatar.cc/150?img=1"
                            },
                            count = 150
                        ),
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                id = 2
                                firstName = "Bob"
                                lastName = "Smith"
                                avatarUrl = "https://i.pravatar.cc/150?img=2"
                            },
                            count = 120
                        ),
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                id = 3
                                firstName = "Charlie"
                                lastName = "Brown"
                                avatarUrl = "https://i.pravatar.cc/150?img=3"
                            },
                            count = 95
                        )
                    )
                    TopThreePodium(entries = entries)
                }
                // Uses the same first two people as index 5 with the third removed, to exercise
                // the podium with fewer than three entries.
                6 -> { // TopThreePodium with 2 entries preview
                    val entries = listOf(
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                id = 1
                                firstName = "Alice"
                                lastName = "Johnson"
                                avatarUrl = "https://i.pravatar.cc/150?img=1"
                            },
                            count = 150
                        ),
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                id = 2
                                firstName = "Bob"
                                lastName = "Smith"
                                avatarUrl = "https://i.pravatar.cc/150?img=2"
                            },
                            count = 120
                        )
                    )
                    TopThreePodium(entries = entries)
                }
                7 -> { // TopThreePodium with 1 entry preview (edge case)
                    val entries = listOf(
                        LeaderboardEntry(
                            person = PersonThinData().apply {
                                id = 1
                                firstName = "Alice"
                                lastName = "Johnson"
                                avatarUrl = "https://i.pravatar.cc/150?img=1"
                            },
                            count = 150
                        )
                    )
                    // A one-element list is the smallest input these previews give the podium; no
                    // preview passes an empty list.
                    TopThreePodium(entries = entries)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS
                // ═══════════════════════════════════════════════════════════════════════

                8 -> { // Attribution: Admin
                    // The bare null fills the second parameter slot, right after authorName.
                    // Kotlin accepts a positional argument after a named one only while every
                    // earlier argument stays in its declared position, so moving a named argument
                    // ahead of it would not compile.
                    val model = AttributionModel(
                        authorName = "John Doe",
                        null,
                        roleOrSegment = "Admin"
                    )
                    AttributionComponent(model = model)
                }
                9 -> { // Attribution: Network Host
                    // Combines a network role, a milestone emoji, a space and a relative date in
                    // one model, unlike the single-field previews around it.
                    val model = AttributionModel(
                        authorName = "Network Host",
                        null,
                        networkRole = UserRole.HOST,
                        milestoneEmoji = "\uD83C\uDF1F",  // Glowing star emoji
                        spaceInfo = SpaceInfo("Community"),
                        dateInfo = DateInfo(
                            iso8601 = "2025-03-29T10:30:00Z",
                            format = DateFormat.RELATIVE
                        )
                    )
                    AttributionComponent(model = model)
                }
                10 -> { // Attribution: Moderator
                    // Sets both networkRole and roleOrSegment, unlike index 8, which gives only
                    // the text role. How the two are combined is left to AttributionComponent.
                    val model = AttributionModel(
                        authorName = "Network Moderator",
                        null,
                        networkRole = UserRole.MODERATOR,
                        roleOrSegment = "Moderator"
                    )
                    AttributionComponent(model = model)
                }
                11 -> { // Attribution: Founding Member with symbol
                    val model = AttributionModel(
                        authorName = "Jane Smith",
                        null,
                        milestoneEmoji = "\uD83C\uDFC6",  // Trophy emoji
                        roleOrSegment = "Founding Member"
                    )
                    AttributionComponent(model = model)
                }
                12 -> { // Attribution: Regular Member with Space
                    val model = AttributionModel(
                        authorName = "Alex Johnson",
                        null,
                        milestoneEmoji = "⭐",  // Member badge
                        spaceInfo = SpaceInfo("Tech Community"),
                        dateInfo = DateInfo(
                            iso8601 = "2025-03-29T10:30:00Z",
                            format = DateFormat.RELATIVE
                        )
                    )
                    AttributionComponent(model = model)
                }
                13 -> { // Attribution: Member with Absolute Date
                    // Uses the same timestamp as the relative-date previews but with ABSOLUTE
                    // format, so the two formats can be compared directly.
                    val model = AttributionModel(
                        authorName = "Sam Wilson",
                        null,
                        dateInfo = DateInfo(
                            iso8601 = "2025-03-29T10:30:00Z",
                            format = DateFormat.ABSOLUTE
                        )
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS - ON IMAGE STYLE
                // ═══════════════════════════════════════════════════════════════════════

                14 -> { // Attribution: Member on Image
                    // The other fields are the same kinds used in index 12, so the visible
                    // difference between the two previews comes from the ON_IMAGE contrast style.
                    val model = AttributionModel(
                        authorName = "Maria Garcia",
                        null,
                        milestoneEmoji = "\uD83C\uDF89",  // Party emoji
                        spaceInfo = SpaceInfo("Photography Club"),
                        dateInfo = DateInfo(
                            iso8601 = "2025-03-29T10:30:00Z",
                            format = DateFormat.RELATIVE
                        ),
                        contrastStyle = ContrastStyle.ON_IMAGE
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS - THEMED STYLE
                // ═══════════════════════════════════════════════════════════════════════

                15 -> { // Attribution: Host Themed
                    // Pairs the THEME contrast style with a plain text role and sets no other
                    // optional fields.
                    val model = AttributionModel(
                        authorName = "Chris Lee",
                        null,
                        roleOrSegment = "Host",
                        contrastStyle = ContrastStyle.THEME
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS - VERIFIED CREATORS
                // ═══════════════════════════════════════════════════════════════════════

                16 -> { // Attribution: Verified Creator
                    // creatorTitle and isVerified are set together, and no role, emoji, space or
                    // date is given.
                    val model = AttributionModel(
                        authorName = "Jordan Avery",
                        null,
                        creatorTitle = "Instructor",
                        isVerified = true
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS - AVATAR STACK
                // ═══════════════════════════════════════════════════════════════════════

                17 -> { // Attribution: Stacked Avatars
                    // List(5) calls the factory five times, giving five separate image models
                    // built from the same argument; the list length sets how many avatars the
                    // stack receives.
                    val avatarUrls = List(5) { ImageModel.simpleAvatarImageModel("") }  // 5 empty avatar images
                    val model = AttributionModel(
                        authorName = "5 Hosts & Moderators",
                        null,
                        avatarStackImages = avatarUrls,
                        avatarStackSize = AvatarStackSize.TINY
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // ATTRIBUTION COMPONENT PREVIEWS - AVATAR SIZE
                // ═══════════════════════════════════════════════════════════════════════

                18 -> { // Attribution: Small Avatar (size=SMALL)
                    // Only an emoji and avatarSize are set beyond the author, so this preview
                    // isolates the SMALL avatar size.
                    val model = AttributionModel(
                        authorName = "Jordan Avery",
                        null,
                        milestoneEmoji = "⭐",
                        avatarSize = AvatarSize.SMALL
                    )
                    AttributionComponent(model = model)
                }

                // ═══════════════════════════════════════════════════════════════════════
                // NAVIGATION TITLE COMPONENT PREVIEWS
                // ═══════════════════════════════════════════════════════════════════════

                19 -> { // NavigationTitleComponent - all defaults
                    // Called with no arguments, so every parameter takes its declared default.
                    NavigationTitleComponent()
                }

                20 -> { // CustomEmojiPicker content, standard size
                    val provider = MockRecentProvider()
                    // The same provider instance is both the constructor argument and the target
                    // of onEmojiSelected. A selection made in the picker is therefore passed to
                    // the provider the model was built with.
                    val model = CustomEmojiPickerModel(provider).apply {
                        emojiService = getEmojiServiceMock()
                        emojiPickerSize = CustomEmojiPickerSize.Standard
                        onEmojiSelected = provider::selectEmoji
                    }

                    // Nothing here is remembered, so a new provider, model and CustomEmojiPicker
                    // are created each time this branch recomposes. The content is given the full
                    // available width.
                    CustomEmojiPicker(model).EmojiPickerContent(Modifier.fillMaxWidth())
                }
                21 -> { // AvatarComponent Basic style - static preview
                    // Combines an Online indicator with a group image on a SMALL basic style, so
                    // both the single and group image inputs are supplied at once.
                    AvatarComponent(
                        model = AvatarModel(
                            personInfo = listOf(
                                ImageModel.simpleAvatarImageModel("")
                            ),
                            singleAvatarIndicator = SingleAvatarIndicator.Online,
                            groupAvatarImage = ImageModel.simpleAvatarImageModel("")
                        ),
                        style = BasicAvatarStyle(size = AvatarSize.SMALL)
                    )
                }
                22 -> { // LeaderboardScreen - single gift
                    // createPreviewEntries supplies the ranked rows shared by the leaderboard
                    // screen previews.
                    val entries = createPreviewEntries()
                    // selectedGiftIndex 0 below points at the only gift in this list; no preview
                    // passes an index past the end of giftLeaderboards.
                    val gifts = listOf(GiftLeaderboard(1L, "Heart", "", entries))
                    LeaderboardScreen(
                        state = LeaderboardState(
                            currentSpaceId = 2L,
                            giftLeaderboards = gifts,
                            selectedGiftIndex = 0
                        ),
                        dominantColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        accentColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        title = "Leaderboard",
                        onGiftSelected = {},
                        onBackClick = {},
                    )
                }
                23 -> { // LeaderboardScreen - multiple gifts
                    // createPreviewEntries is called once per gift, so each gift gets its own
                    // list. selectedGiftIndex 1 below picks the second gift, the one with id 2L.
                    val gifts = listOf(
                        GiftLeaderboard(1L, "Heart", "", createPreviewEntries()),
                        GiftLeaderboard(2L, "Star", "", createPreviewEntries()),
                        GiftLeaderboard(3L, "Trophy", "", createPreviewEntries())
                    )
                    LeaderboardScreen(
                        state = LeaderboardState(
                            currentSpaceId = 2L,
                            giftLeaderboards = gifts,
                            selectedGiftIndex = 1
                        ),
                        dominantColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        accentColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        title = "Leaderboard",
                        onGiftSelected = {},
                        onBackClick = {},
                    )
                }
                // LeaderboardState() keeps every default value, and those defaults make up the
                // empty-state input.
                24 -> { // LeaderboardScreen - empty state
                    LeaderboardScreen(
                        state = LeaderboardState(),
                        dominantColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        accentColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        title = "Leaderboard",
                        onGiftSelected = {},
                        onBackClick = {},
                    )
                }
                // Only isLoading is changed from the defaults, so the loading flag is shown on its
                // own.
                25 -> { // LeaderboardScreen - loading state
                    LeaderboardScreen(
                        state = LeaderboardState(isLoading = true),
                        dominantColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        accentColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        title = "Leaderboard",
                        onGiftSelected = {},
                        onBackClick = {},
                    )
                }
                // Only this preview passes onRetry; the other LeaderboardScreen calls leave it at
                // its default.
                26 -> { // LeaderboardScreen - error state
                    LeaderboardScreen(
                        state = LeaderboardState(errorMessage = "Network connection failed"),
                        dominantColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        accentColor = LeaderboardConstants.DEFAULT_PREVIEW_DOMINANT_COLOR,
                        title = "Leaderboard",
                        onGiftSelected = {},
                        onBackClick = {},
                        onRetry = {},
                    )
                }
                27 -> { // TopRecognizersPopup - navigation title
                    // The title comes from a string resource wrapped in MNString, and the text
                    // style comes from MNTheme typography rather than the component's default
                    // style.
                    NavigationTitleComponent(
                        title = MNString.fromStringRes(R.string.top_recognizers_popup_title),
                        style = MNTheme.typography.labelLargeBold
                    )
                }
                28 -> { // BiAvatarComponent - empty avatar images
                    // Background and foreground come from two separate factory calls, and
                    // BasicAvatarStyle keeps all its defaults.
                    BiAvatarComponent(
                        model = BiAvatarModel(
                            backgroundModel = ImageModel.simpleAvatarImageModel(""),
                            foregroundModel = ImageModel.simpleAvatarImageModel("")
                        ),
                        style = BasicAvatarStyle()
                    )
                }
            }
        }
        // On the JVM a composable lambda is a function of the composer and its change flags
        @Suppress("UNCHECKED_CAST")
        val render = content as (Composer, Int) -> Unit
        // p1 must be the Composer and p2 the Int change flags from the caller, and either cast
        // throws ClassCastException on any other type. The flags are passed through unchanged.
        render(p1 as Composer, p2 as Int)
        // Returning Unit gives the render branch a non-null result that is distinct from the saver
        // branch's list.
        return Unit
    }
}
