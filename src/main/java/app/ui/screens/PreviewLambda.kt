/*
 * Builds Compose previews and small callbacks behind one two-argument function. The constructor
 * index fixes which branch of invoke runs, so an instance always does the same thing on every
 * call. Rendering branches treat p1 as the Compose Composer and p2 as the Int change flags, pass
 * both to render, and return Unit once the sample UI has been emitted. Branches 18 to 21 only
 * check their argument types, branches 22 and 26 return a list key, and branch 23 forwards to
 * TextFieldSaver.b. The index is the only state kept, and every argument is cast without a check,
 * so a null or wrong-typed argument for the chosen index throws before any work is done.
 */
package app.ui.screens

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.badges.DefaultBadge
import app.ui.lambdas.applyTheme
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureItem
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceItem
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.screens.compose.EventDetailsContent
import com.syrino.android.features.events.screens.compose.EventDetailsScreen
import com.syrino.android.features.events.screens.compose.createSampleModel
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollOptionModel
import com.syrino.android.features.feed.compose.screens.shared.FeedCardContent
import com.syrino.android.features.feed.compose.screens.shared.FeedCardSingleImage
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel
import com.syrino.android.features.feed.compose.screens.shared.ImageUiModel
import com.syrino.android.features.feed.compose.screens.shared.MediaAttachmentUiModel
import com.syrino.android.features.feed.compose.screens.shared.PostCardItem
import com.syrino.android.features.feed.compose.screens.shared.UnknownCardItem
import com.syrino.android.features.feed.compose.screens.shared.VideoProcessingUiModel
import com.syrino.android.features.feed.compose.screens.shared.previewActions
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.listitems.MemberListItemComponent
import com.syrino.android.ui.compose.components.listitems.MemberListItemModel
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import java.time.ZonedDateTime

/**
 * Preview content and callback lambdas, selected by [index].
 */
class PreviewLambda(private val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Indexes 0 to 28 each have their own branch. Any other value, including negatives and
     * anything above 28, falls to the else branch and draws the admin member row, so an
     * out-of-range index still renders rather than failing. The result type is Any? because
     * branches return either Unit or a key or saver value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        // In every render branch the trailing lambda is the preview body and runs at once through
        // render, so the branch's value is Unit. Example: PreviewLambda(0).invoke(composer, 0)
        // draws the first event details screen using that composer with change flags 0.
        0 -> render(p1, p2) {
            // createSampleModel takes five Boolean flags; this branch passes all false, the
            // baseline that branches 1 and 2 vary from.
            EventDetailsScreen(createSampleModel(false, false, false, false, false))
        }
        1 -> render(p1, p2) {
            // Same screen with the first, third and fourth flags set and the second and fifth
            // cleared.
            EventDetailsScreen(createSampleModel(true, false, true, true, false))
        }
        2 -> render(p1, p2) {
            // All five flags set, the opposite end from branch 0.
            EventDetailsScreen(createSampleModel(true, true, true, true, true))
        }
        3 -> render(p1, p2) {
            // Draws the content part without EventDetailsScreen around it, so this Column supplies
            // the full-size background and theme itself and stacks the content from the top start
            // corner.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The model sets the first four flags and clears the fifth, unlike branch 2 where
                // all five are set. PaddingValues(0.dp) gives the content no extra inset on any
                // side.
                EventDetailsContent(model = createSampleModel(true, true, true, true, false), PaddingValues(0.dp))
            }
        }
        4 -> render(p1, p2) {
            // The Box adds only the theme background and applyTheme; with no size modifier it
            // takes the size of the card inside it. Branches 5 to 7 and 11 to 16 wrap their cards
            // the same way.
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // A text-only quick post: images is empty, mediaAttachment is null and the body is
                // an HTML string with a bold run. postId is 0 on every card in this class, so the
                // string id is what tells the samples apart; all of those ids are distinct.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "quick_post_1",
                        postId = 0L,
                        authorName = "Jane Smith",
                        authorAvatarUrl = null,
                        authorId = 1L,
                        milestoneEmoji = null,
                        spaceName = "Tech Community",
                        spaceAvatarUrl = null,
                        spaceId = 100L,
                        dateIso8601 = "2026-03-06T10:30:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 5,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.QuickPost(
                            bodyHtml = "<p>This is a quick post with some <b>bold</b> content!</p>"
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        5 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Event card with a space and three comments. Its content is an EventHeaderModel
                // instead of body text, and the header carries a title, start and end times and an
                // attendee count of 37.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "event_1",
                        postId = 0L,
                        authorName = "Sam Wilson",
                        authorAvatarUrl = null,
                        authorId = 3L,
                        milestoneEmoji = null,
                        spaceName = "Meetups",
                        spaceAvatarUrl = null,
                        spaceId = 300L,
                        dateIso8601 = "2026-03-06T09:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 3,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.Event(
                            EventHeaderModel(
                                title = MNString.fromString("Community Meetup"),
                                startTime = ZonedDateTime.now().plusDays(3),
                                endTime = ZonedDateTime.now().plusDays(3).plusHours(2),
                                attendeeCount = 37
                            )
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        6 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // The only card here with no space: spaceName and spaceId are both null. The vote
                // counts sum to 42 + 28 + 30 = 100, equal to totalVoteCount, so each option's
                // percentage equals its count. hasVoted is true and myVoteOptionId "3" matches the
                // third option, while showResults is false and multiple choice is allowed.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "poll_1",
                        postId = 0L,
                        authorName = "Maria Garcia",
                        authorAvatarUrl = null,
                        authorId = 4L,
                        milestoneEmoji = null,
                        spaceName = null,
                        spaceAvatarUrl = null,
                        spaceId = null,
                        dateIso8601 = "2026-03-06T12:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 0,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.Poll(
                            MultipleChoicePollContentModel(
                                question = "What is your favorite programming language?",
                                totalVoteCount = 100,
                                allowMultipleChoice = true,
                                showResults = false,
                                resultTextColor = MNColor.fromColor(MNTheme.colors.fillButtonTheme),
                                resultBarColor = MNColor.fromColor(MNTheme.colors.textOnButtonTheme),
                                hasVoted = true,
                                options = listOf(
                                    PollOptionModel(id = "1", text = "Kotlin", voteCount = 42, percentage = 42),
                                    PollOptionModel(id = "2", text = "Swift", voteCount = 28, percentage = 28),
                                    PollOptionModel(id = "3", text = "TypeScript", voteCount = 30, percentage = 30)
                                ),
                                myVoteOptionId = "3"
                            )
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        7 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Question card given a prompt and an empty answers list, so it covers a question
                // with no answers yet; commentCount is 7. The result colors come from the same two
                // theme colors as the poll card.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "question_1",
                        postId = 0L,
                        authorName = "Chris Lee",
                        authorAvatarUrl = null,
                        authorId = 5L,
                        milestoneEmoji = null,
                        spaceName = "Q&A",
                        spaceAvatarUrl = null,
                        spaceId = 500L,
                        dateIso8601 = "2026-03-06T16:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 7,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.Question(
                            prompt = "How do you handle state management in Compose?",
                            resultTextColor = MNColor.fromColor(MNTheme.colors.fillButtonTheme),
                            resultBarColor = MNColor.fromColor(MNTheme.colors.textOnButtonTheme),
                            answers = emptyList()
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        8 -> render(p1, p2) {
            // Only a background here, with no applyTheme, unlike the card branches; branches 9 and
            // 10 use the same wrapper.
            Box(
                modifier = Modifier.background(MNTheme.colors.background),
                contentAlignment = Alignment.TopStart
            ) {
                // Aspect ratio 16f / 9f is about 1.78, an image wider than tall. The onClick is
                // empty, so clicking does nothing.
                FeedCardSingleImage(
                    model = ImageUiModel(
                        id = 1L,
                        imageUrl = "https://example.com/landscape.jpg",
                        aspectRatio = 16f / 9f
                    ),
                    onClick = {}
                )
            }
        }
        9 -> render(p1, p2) {
            Box(
                modifier = Modifier.background(MNTheme.colors.background),
                contentAlignment = Alignment.TopStart
            ) {
                // Aspect ratio 1f / 2f is 0.5, an image twice as tall as wide, the opposite case
                // to branch 8.
                FeedCardSingleImage(
                    model = ImageUiModel(
                        id = 2L,
                        imageUrl = "https://example.com/portrait.jpg",
                        aspectRatio = 1f / 2f
                    ),
                    onClick = {}
                )
            }
        }
        10 -> render(p1, p2) {
            Box(
                modifier = Modifier.background(MNTheme.colors.background),
                contentAlignment = Alignment.TopStart
            ) {
                // Aspect ratio 1f is a square image, completing the wide, tall and square set
                // across branches 8 to 10.
                FeedCardSingleImage(
                    model = ImageUiModel(
                        id = 3L,
                        imageUrl = "https://example.com/square.jpg",
                        aspectRatio = 1f
                    ),
                    onClick = {}
                )
            }
        }
        11 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Quick post whose body is plain text with emoji rather than HTML markup, paired
                // with a backgroundImageUrl; images and mediaAttachment stay empty, so the
                // background image is the only picture.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "quick_post_bg_1",
                        postId = 0L,
                        authorName = "Dana Whitfield",
                        authorAvatarUrl = null,
                        authorId = 7L,
                        milestoneEmoji = null,
                        spaceName = "Community Center",
                        spaceAvatarUrl = null,
                        spaceId = 700L,
                        dateIso8601 = "2026-04-27T10:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 12,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.QuickPost(
                            bodyHtml = "Favorite photo from the weekend 🏔️🏕️",
                            backgroundImageUrl = "https://example.com/mountain-lake.jpg"
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        12 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Quick post with a null body, no images and a video attachment that has no
                // thumbnail or title. Branch 13 is identical apart from its id and a
                // videoProcessing block, so the pair isolates that one field.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "quick_post_video_1",
                        postId = 0L,
                        authorName = "Owen Hartley",
                        authorAvatarUrl = null,
                        authorId = 8L,
                        milestoneEmoji = null,
                        spaceName = "Platform Squad",
                        spaceAvatarUrl = null,
                        spaceId = 800L,
                        dateIso8601 = "2026-05-29T10:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 0,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = MediaAttachmentUiModel(
                            thumbnailUrl = null,
                            type = MediaAttachmentUiModel.MediaType.VIDEO,
                            url = "https://example.com/video-thumbnail.jpg",
                            title = null,
                        ),
                        isDetailMode = false,
                        content = FeedCardContent.QuickPost(bodyHtml = null)
                    ),
                    actions = previewActions()
                )
            }
        }
        13 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Adds videoProcessing with assetStatus "processing" and both createdAt and
                // predictedCompletionTime null, so no timing data is available for the processing
                // state.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "quick_post_video_processing_1",
                        postId = 0L,
                        authorName = "Owen Hartley",
                        authorAvatarUrl = null,
                        authorId = 8L,
                        milestoneEmoji = null,
                        spaceName = "Platform Squad",
                        spaceAvatarUrl = null,
                        spaceId = 800L,
                        dateIso8601 = "2026-05-29T10:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 0,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = MediaAttachmentUiModel(
                            thumbnailUrl = null,
                            type = MediaAttachmentUiModel.MediaType.VIDEO,
                            url = "https://example.com/video-thumbnail.jpg",
                            title = null,
                            videoProcessing = VideoProcessingUiModel(
                                assetStatus = "processing",
                                createdAt = null,
                                predictedCompletionTime = null
                            ),
                        ),
                        isDetailMode = false,
                        content = FeedCardContent.QuickPost(bodyHtml = null)
                    ),
                    actions = previewActions()
                )
            }
        }
        14 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Two images with ratios 3f / 2f = 1.5 (wider than tall) and 3f / 4f = 0.75
                // (taller than wide), so the card receives mixed orientations. mediaAttachment
                // stays null, leaving the image list as the only media.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "quick_post_images_1",
                        postId = 0L,
                        authorName = "Tara Quinn",
                        authorAvatarUrl = null,
                        authorId = 9L,
                        milestoneEmoji = null,
                        spaceName = "Photography Club",
                        spaceAvatarUrl = null,
                        spaceId = 900L,
                        dateIso8601 = "2026-05-30T10:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 3,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = listOf(
                            ImageUiModel(id = 1L, imageUrl = "https://example.com/photo-1.jpg", aspectRatio = 3f / 2f),
                            ImageUiModel(id = 2L, imageUrl = "https://example.com/photo-2.jpg", aspectRatio = 3f / 4f)
                        ),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.QuickPost(
                            bodyHtml = "<p>A few shots from this weekend's shoot 📸</p>"
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        15 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Article card with a header image, title and description; subtitle is null and
                // none of the fuller article fields used in branch 16 are set.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "article_1",
                        postId = 0L,
                        authorName = "Alex Johnson",
                        authorAvatarUrl = null,
                        authorId = 2L,
                        milestoneEmoji = null,
                        spaceName = "Writing Club",
                        spaceAvatarUrl = null,
                        spaceId = 200L,
                        dateIso8601 = "2026-03-06T14:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 12,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.Article(
                            headerImageUrl = "https://example.com/header.jpg",
                            title = "10 Tips for Community Building",
                            description = "Learn the secrets to engaging your members...",
                            subtitle = null
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        16 -> render(p1, p2) {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .applyTheme(MNTheme),
                contentAlignment = Alignment.TopStart
            ) {
                // Article variant with description and authorInfo null but bodyHtml and shareLink
                // set. isDetailMode is still false, so it is drawn as a feed card that also
                // carries the fuller article fields.
                PostCardItem(
                    item = FeedCardUiItem(
                        id = "article_detail_1",
                        postId = 0L,
                        authorName = "Dana Whitfield",
                        authorAvatarUrl = null,
                        authorId = 6L,
                        milestoneEmoji = null,
                        spaceName = "Community Center",
                        spaceAvatarUrl = null,
                        spaceId = 600L,
                        dateIso8601 = "2025-03-29T12:00:00Z",
                        storyText = null,
                        contrastStyle = ContrastStyle.DEFAULT,
                        backgroundColor = null,
                        themeColor = null,
                        commentCount = 35,
                        isBookmarked = false,
                        canReact = true,
                        canComment = true,
                        canBookmark = true,
                        reactions = emptyList(),
                        images = emptyList(),
                        mediaAttachment = null,
                        isDetailMode = false,
                        content = FeedCardContent.Article(
                            headerImageUrl = "https://example.com/feature-updates.jpg",
                            title = "Streamlined Mobile Posts, and a Peek at Our All-New WYSIWYG Text Editor",
                            description = null,
                            authorInfo = null,
                            bodyHtml = "<p>Article body content here...</p>",
                            shareLink = "https://example.com/article"
                        )
                    ),
                    actions = previewActions()
                )
            }
        }
        17 -> render(p1, p2) {
            // Padded by 16.dp on every side and without applyTheme, unlike the post card branches.
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.background)
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // UnknownCardItem takes a FeedItemUiModel.UnsupportedItem carrying only an id and
                // a flexType string, rather than a FeedCardUiItem.
                UnknownCardItem(
                    item = FeedItemUiModel.UnsupportedItem(
                        id = "flex_space_123456",
                        flexType = "MemberCard"
                    )
                )
            }
        }

        // Preview callbacks: no-op
        18 -> {
            // The casts keep no value; they make a call with the wrong argument types throw at
            // once. The branch then returns Unit.
            p1 as String
            // The second argument of this callback must be a QuizAction, which sets it apart from
            // the two-String callbacks below.
            p2 as QuizAction
            Unit
        }

        // Takes two Strings and returns Unit after checking both types; branches 19, 20 and 21
        // have identical bodies.
        19 -> {
            p1 as String
            p2 as String
            Unit
        }

        // Same two-String check as branch 19, returning Unit.
        20 -> {
            p1 as String
            p2 as String
            Unit
        }
        // Same two-String check as branches 19 and 20, returning Unit.
        21 -> {
            p1 as String
            p2 as String
            Unit
        }
        // List key: the item's id
        22 -> {
            // The Int position is cast and then discarded, so the key depends on the item's id
            // alone. A lazy list needs distinct keys, so two items with equal ids would clash.
            p1 as Int
            (p2 as FeedItemUiModel).id
        }
        // Both arguments are cast first, then the value TextFieldSaver.b returns is returned
        // unchanged. This is the only branch whose result comes from outside this class.
        23 -> TextFieldSaver.b(p1 as SaverScope, p2 as TextFieldValue)

        24 -> render(p1, p2) {
            // SharedTransitionLayout runs its content with a SharedTransitionScope receiver, and
            // that scope is passed on below as sharedTransitionScope = this.
            SharedTransitionLayout {
                // Three features, with the first and third given true as the last argument and the
                // second false. onNavigateToSpaces is empty, so navigation from this preview does
                // nothing.
                FeatureSelectionScreen(
                    model = FeatureSelectionModel(
                        features = listOf(
                            FeatureItem("events", "Events", "Upcoming events", "/placeholder", true),
                            FeatureItem("discussions", "Discussions", "Topic groups", "/placeholder", false),
                            FeatureItem("quizzes", "Quizzes", "Learning checks", "/placeholder", true)
                        )
                    ),
                    onNavigateToSpaces = {},
                    sharedTransitionScope = this
                )
            }
        }

        25 -> render(p1, p2) {
            SharedTransitionLayout {
                // Two spaces with counts 1250 and 980, carrying two category strings and one
                // category string. onNavigateToFeed is empty and the scope comes from the
                // enclosing SharedTransitionLayout, as in branch 24.
                SpaceSelectionScreen(
                    model = SpaceSelectionModel(
                        spaces = listOf(
                            SpaceItem("Events", "https://picsum.photos/id/20/200/200", 1250, listOf("Technology", "Social")),
                            SpaceItem("Discussions", "https://picsum.photos/id/21/200/200", 980, listOf("Business"))
                        )
                    ),
                    onNavigateToFeed = {},
                    sharedTransitionScope = this
                )
            }
        }

        // List key: the tag's id
        26 -> {
            // The position is cast and then ignored; the tag's id alone becomes the key, so tags
            // with equal ids would clash within one list.
            p1 as Int
            (p2 as Tag).id
        }
        27 -> render(p1, p2) {
            // Member row with a custom emoji badge and a points string, and no tier badge; onClick
            // does nothing.
            MemberListItemComponent(
                model = MemberListItemModel(
                    id = 1L,
                    avatarModel = ImageModel.simpleAvatarImageModel(""),
                    memberName = "Alice Johnson",
                    customBadge = "🔥",
                    points = "+150",
                    onClick = {}
                )
            )
        }

        28 -> render(p1, p2) {
            // Differs from branch 27 in its member data and in setting showTierBadge = true with
            // DefaultBadge as the tier badge.
            MemberListItemComponent(
                model = MemberListItemModel(
                    id = 2L,
                    avatarModel = ImageModel.simpleAvatarImageModel(""),
                    memberName = "Bob Smith",
                    customBadge = "⭐",
                    points = "+120",
                    showTierBadge = true,
                    tierBadge = DefaultBadge,
                    onClick = {}
                )
            )
        }

        else -> render(p1, p2) {
            // Row with a title and isAdmin set instead of a badge and points. It is reached by
            // every index that the when does not list, not only by 29.
            MemberListItemComponent(
                model = MemberListItemModel(
                    id = 3L,
                    avatarModel = ImageModel.simpleAvatarImageModel(""),
                    memberName = "Carol Williams",
                    title = "Community Manager",
                    isAdmin = true,
                    onClick = {}
                )
            )
        }
    }

    // Runs a composable body with the composer and change flags this function was invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
