/*
 * Renders one feed post as a Compose card in one of two forms, picked by the item's isDetailMode
 * flag: a compact shell for the feed list, or a full detail layout. PostCardItem puts the chosen
 * layout inside either ShellCardContainer or CardContainer. Both containers send taps and long
 * presses to FeedCardActions with the item id. Detail layouts branch on the runtime type of
 * item.content to per-kind composables, each stacking attribution, body, an optional media
 * attachment and CardFooter. The shell layout fills PostCardShell's header, content and footer
 * slots. The two plain builder functions turn FeedCardUiItem fields into attribution and
 * reactions-bar models, and every callback they create reports the same item id.
 */
package com.syrino.android.features.feed.compose.screens.shared

import app.feed.lambdas.FeedCardActionLambda
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.components.eventheader.EventHeaderComponent
import com.syrino.android.features.events.screens.compose.EventDetailsEmbeddedContent
import com.syrino.android.features.events.screens.compose.EventDetailsScreenModel
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponent
import com.syrino.android.features.feed.compose.actionbar.ActionBarModel
import com.syrino.android.features.feed.compose.cards.base.FeedCardDefaults
import com.syrino.android.features.feed.compose.cards.components.articlebody.ArticleBodyWebView
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentComponent
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentModel
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyComponent
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseArticleDetailLayout
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentComponent
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponent
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentModel
import com.syrino.android.features.feed.compose.cards.components.quickpost.QuickPostBackgroundImageContent
import com.syrino.android.features.feed.compose.cards.postcard.PostCardShell
import com.syrino.android.features.reactions.components.ReactionsBarComponent
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.models.ReactionsBarModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentSize
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.VideoProcessingOverlay
import com.syrino.android.ui.compose.components.attribution.AttributionComponent
import com.syrino.android.ui.compose.components.attribution.AttributionModel
import com.syrino.android.ui.compose.components.attribution.DateFormat
import com.syrino.android.ui.compose.components.attribution.DateInfo
import com.syrino.android.ui.compose.components.attribution.SpaceInfo
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryComponent
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Tags are attached through Modifier.testTag so Compose UI tests can find these nodes by string,
 * so any test that matches on a value must change with it.
 */
const val FEED_CARD_CONTENT_TEST_TAG = "Feed Card Content"

/**
 * Set on the outer clickable box by both CardContainer and ShellCardContainer, so it matches
 * whichever container PostCardItem picks.
 */
const val FEED_CARD_ITEM_TEST_TAG = "Feed Card Item"

/**
 * In this file it is applied only to FeedCardSingleImage's sized, clickable box.
 */
const val FEED_CARD_SINGLE_IMAGE_TEST_TAG = "Feed Card Single Image"

/**
 * Present only when ArticleHeroImage gets a non-blank URL, so a test can check that the tag is
 * absent for a null or blank one.
 */
const val ARTICLE_HERO_IMAGE_TEST_TAG = "Article Hero Image"

/**
 * Container for detail mode. It resolves a background color and a corner radius from the item,
 * clips and paints the box, makes the whole card clickable, and puts the content in a vertically
 * padded column.
 */
@Composable
fun CardContainer(
    item: FeedCardUiItem,
    actions: FeedCardActions,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // An explicit item.backgroundColor always wins over the contrast style. With THEME and both
    // colors null, the result is MNTheme.colors.fillButtonTheme. With ON_IMAGE it is transparent,
    // so the image beneath shows through.
    val effectiveBackgroundColor = item.backgroundColor ?: when (item.contrastStyle) {
        ContrastStyle.DEFAULT -> MNTheme.colors.surface
        ContrastStyle.ON_IMAGE -> Color.Transparent
        ContrastStyle.THEME -> item.themeColor ?: MNTheme.colors.fillButtonTheme
    }
    // DEFAULT cards keep square edges; ON_IMAGE and THEME both get the large radius.
    val shape = when (item.contrastStyle) {
        ContrastStyle.DEFAULT -> MNTheme.radii.none
        else -> MNTheme.radii.large
    }
    // Modifiers apply in order. The clip comes before background and combinedClickable, so the
    // color and the press feedback stay inside the rounded shape. Moving background above clip
    // would paint square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(shape))
            .background(effectiveBackgroundColor)
            .combinedClickable(
                onLongClick = {
                    actions.onCardLongClick(item.id)
                },
                onClick = {
                    actions.onCardClick(item.id)
                },
            )
            .testTag(FEED_CARD_ITEM_TEST_TAG),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only vertical padding is applied here. Each child adds its own horizontal padding, which
        // lets full-bleed pieces such as the hero image and the image gallery span the card edge
        // to edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = FeedCardDefaults.verticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * Container for shell mode. It wires clicks and the test tag the same way as CardContainer, but
 * applies no background, clip or padding, so the look comes from PostCardShell and its slots.
 */
@Composable
fun ShellCardContainer(
    item: FeedCardUiItem,
    actions: FeedCardActions,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = {
                    actions.onCardLongClick(item.id)
                },
                onClick = {
                    actions.onCardClick(item.id)
                },
            )
            .testTag(FEED_CARD_ITEM_TEST_TAG),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * Trailing section shared by every layout. It shows up to three blocks (image gallery, reactions
 * bar, action bar), each only when it has something to show and each preceded by its own spacer.
 * If all three are skipped, nothing at all is emitted.
 */
@Composable
fun CardFooter(
    item: FeedCardUiItem,
    actions: FeedCardActions,
    paddedModifier: Modifier,
) {
    // The gallery does not receive paddedModifier, so it spans the full card width.
    if (item.images.isNotEmpty()) {
        VerticalSpacer150()
        // Each gallery item copies id, URL and aspect ratio from the item's image list. On a
        // click, the image id is turned into a String before it reaches actions.onImageClick with
        // the card id.
        MultiImageGalleryComponent(
            model = MultiImageGalleryModel(
                images = item.images.map { imageModel ->
                    MultiImageGalleryItemModel(
                        id = imageModel.id,
                        imageUrl = imageModel.imageUrl,
                        aspectRatio = imageModel.aspectRatio,
                    )
                },
            ),
            onImageClick = { image ->
                actions.onImageClick(item.id, image.id.toString())
            },
        )
    }
    // The bar and its spacer appear only when the item has at least one reaction; the model comes
    // from buildReactionsBarModel.
    if (item.reactions.isNotEmpty()) {
        VerticalSpacer150()
        ReactionsBarComponent(
            model = buildReactionsBarModel(
                item,
                actions,
            ),
            modifier = paddedModifier,
        )
    }
    // The action bar shows when at least one of react, comment or bookmark is allowed. Each flag
    // is still passed on one by one, so a card that only allows commenting gets a bar with
    // canReact and canBookmark false.
    if (item.canReact || item.canComment || item.canBookmark) {
        VerticalSpacer150()
        ActionBarComponent(
            model = ActionBarModel(
                canReact = item.canReact,
                onReactClick = {
                    actions.onReactClick(item.id)
                },
                canComment = item.canComment,
                commentCount = item.commentCount,
                onCommentClick = {
                    actions.onCommentClick(item.id)
                },
                canBookmark = item.canBookmark,
                isBookmarked = item.isBookmarked,
                onBookmarkClick = {
                    actions.onBookmarkClick(item.id)
                },
            ),
            modifier = paddedModifier,
        )
    }
}

/**
 * A plain (non-composable) function used by every layout that shows attribution. Space info exists
 * only when spaceName is non-null, and a missing space avatar becomes an empty string. Date info
 * exists only when an ISO-8601 string is present, and it is always shown as relative. onSpaceClick
 * stays null when there is no spaceId, so the attribution gets no space handler.
 */
fun buildAttributionModel(
    item: FeedCardUiItem,
    actions: FeedCardActions,
): AttributionModel = AttributionModel(
    authorName = item.authorName,
    authorAvatarUrl = item.authorAvatarUrl,
    networkRole = item.networkRole,
    milestoneEmoji = item.milestoneEmoji,
    spaceInfo = item.spaceName?.let { name ->
        SpaceInfo(
            name = name,
            avatarUrl = item.spaceAvatarUrl ?: "",
        )
    },
    dateInfo = item.dateIso8601?.let { iso ->
        DateInfo(
            iso8601 = iso,
            format = DateFormat.RELATIVE,
        )
    },
    contrastStyle = item.contrastStyle,
    onAuthorClick = {
        actions.onAuthorClick(item.authorId)
    },
    onSpaceClick = item.spaceId?.let { spaceId ->
        {
            // spaceId here is the non-null value captured by let, so the handler always reports
            // the id that existed when the model was built.
            actions.onSpaceClick(spaceId)
        }
    },
)

/**
 * Renders nothing, not even the trailing spacer, when the URL is null or blank. Otherwise it draws
 * a full-width 16:9 image with no horizontal padding and an empty content description.
 */
@Composable
fun ArticleHeroImage(url: String?) {
    val heroImageUrl = url?.takeIf { it.isNotBlank() }
    if (heroImageUrl != null) {
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    url = heroImageUrl,
                    contentDescription = MNString.EMPTY,
                ),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .testTag(ARTICLE_HERO_IMAGE_TEST_TAG),
        )
        VerticalSpacer150()
    }
}

/**
 * The same modifier (the caller's horizontal padding) is applied to both the title and the
 * attribution, so the two line up. The trailing spacer separates the header from the article body.
 */
@Composable
fun ArticleHeader(
    title: String,
    item: FeedCardUiItem,
    actions: FeedCardActions,
    modifier: Modifier = Modifier,
) {
    // The title is shown in the headingLarge style with the primary text color, regardless of the
    // item's contrast style.
    TextComponent(
        TextModel(
            text = title.toMNString(),
            color = MNTheme.colors.textPrimary,
        ),
        MNTheme.typography.headingLarge,
        modifier,
    )
    VerticalSpacer150()
    // The attribution follows the item's own contrast style, unlike the shell layout, which forces
    // DEFAULT.
    AttributionComponent(
        model = buildAttributionModel(
            item,
            actions,
        ),
        modifier = modifier,
        style = item.contrastStyle,
    )
    VerticalSpacer150()
}

/**
 * Only a null html is skipped here. A blank but non-null string still creates the web view, unlike
 * the blank check in ArticleHeroImage.
 */
@Composable
fun ArticleBody(
    html: String?,
    shareLink: String?,
    onVideoClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (html != null) {
        Box(
            modifier = modifier.testTag(FEED_CARD_CONTENT_TEST_TAG),
        ) {
            ArticleBodyWebView(
                html = html,
                shareLink = shareLink,
                onVideoClick = onVideoClick,
            )
        }
    }
}

/**
 * Detail-mode dispatcher. Event renders nothing here, because detail mode uses the EventDetail
 * variant. CourseArticle is handed to CourseArticleDetailLayout from the coursework package.
 */
@Composable
fun DetailCardLayout(
    item: FeedCardUiItem,
    actions: FeedCardActions,
) {
    // Bound with val content so each branch gets the smart-cast subtype without repeating the
    // cast.
    when (val content = item.content) {
        is FeedCardContent.Event -> Unit
        is FeedCardContent.EventDetail -> EventDetailLayout(
            item = item,
            detail = content,
            actions = actions,
        )

        is FeedCardContent.QuickPost -> QuickPostDetailLayout(
            item = item,
            post = content,
            actions = actions,
        )

        is FeedCardContent.Article -> ArticleDetailLayout(
            item = item,
            article = content,
            actions = actions,
        )

        is FeedCardContent.CourseArticle -> CourseArticleDetailLayout(
            item = item,
            content = content,
            actions = actions,
        )

        is FeedCardContent.Poll -> PollDetailLayout(
            item = item,
            poll = content,
            actions = actions,
        )

        is FeedCardContent.Question -> QuestionDetailLayout(
            item = item,
            question = content,
            actions = actions,
        )
    }
}

/**
 * Embeds the event details content inside the card. Header, description, upcoming events,
 * attendees and navigation callbacks all come from the EventDetail content. Only the attribution
 * is rebuilt from the item, so it matches the other layouts.
 */
@Composable
private fun EventDetailLayout(
    item: FeedCardUiItem,
    detail: FeedCardContent.EventDetail,
    actions: FeedCardActions,
) {
    // This padding goes only to CardFooter; the embedded event content is laid out without it.
    val horizontalPadding = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    EventDetailsEmbeddedContent(
        model = EventDetailsScreenModel(
            headerModel = detail.headerModel,
            descriptionHtml = detail.descriptionHtml,
            descriptionBaseUrl = detail.descriptionBaseUrl,
            attributionModel = buildAttributionModel(
                item = item,
                actions = actions,
            ),
            upcomingEventsModel = detail.upcomingEventsModel,
            seeWhosGoingModel = detail.seeWhosGoingModel,
            onDescriptionVideoClick = detail.onDescriptionVideoClick,
            onBackClick = detail.onBackClick,
            onShareClick = detail.onShareClick,
            onMoreClick = detail.onMoreClick,
        ),
    )

    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = horizontalPadding,
    )
}

/**
 * Detail view of a quick post: attribution, then the body (over a background image, or as padded
 * HTML), then an optional attachment, then the footer.
 */
@Composable
private fun QuickPostDetailLayout(
    item: FeedCardUiItem,
    post: FeedCardContent.QuickPost,
    actions: FeedCardActions,
) {
    val horizontalPadding = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    AttributionComponent(
        model = buildAttributionModel(
            item,
            actions,
        ),
        modifier = horizontalPadding,
        style = item.contrastStyle,
    )

    VerticalSpacer150()

    // A background image switches to QuickPostBackgroundImageContent. That skips the padded box
    // and its content test tag, so the tag is present only in the plain-text path.
    if (post.backgroundImageUrl != null) {
        QuickPostBackgroundImageContent(
            backgroundImageUrl = post.backgroundImageUrl,
            bodyHtml = post.bodyHtml,
        )
    } else {
        Box(
            modifier = horizontalPadding.testTag(FEED_CARD_CONTENT_TEST_TAG),
        ) {
            // A null or blank body produces an empty box that still carries the test tag.
            val bodyHtml = post.bodyHtml?.takeIf { it.isNotBlank() }
            if (bodyHtml != null) {
                // startsExpanded true and shouldFadeLines false show the full text at once, unlike
                // the collapsed feed version in FeedContentSlot. Link taps go to onLinkClick.
                PostBodyModel(
                    content = bodyHtml,
                    startsExpanded = true,
                    shouldFadeLines = false,
                    contrastStyle = item.contrastStyle,
                    onLinkClick = { url -> actions.onLinkClick(url) },
                ).let { model ->
                    PostBodyComponent(
                        model = model,
                    )
                }
            }
        }
    }

    // The attachment uses spacing250 padding rather than FeedCardDefaults.horizontalPadding.
    // fillWidth is true so a file attachment stretches. Video taps report only the item id.
    item.mediaAttachment?.let { attachment ->
        VerticalSpacer150()
        MediaAttachmentSlot(
            model = attachment,
            onLinkClick = actions.onLinkClick,
            onVideoClick = {
                actions.onVideoAttachmentClick(item.id)
            },
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing250),
            fillWidth = true,
        )
    }

    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = horizontalPadding,
    )
}

/**
 * Article detail, in a fixed order: full-bleed hero image, padded title and attribution, padded
 * HTML body, footer.
 */
@Composable
private fun ArticleDetailLayout(
    item: FeedCardUiItem,
    article: FeedCardContent.Article,
    actions: FeedCardActions,
) {
    val horizontalPadding = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    ArticleHeroImage(article.heroImageUrl)

    ArticleHeader(
        title = article.title,
        item = item,
        actions = actions,
        modifier = horizontalPadding,
    )

    // Video taps inside the article HTML are sent to onLinkClick with the video URL, not to
    // onVideoAttachmentClick.
    ArticleBody(
        html = article.bodyHtml,
        shareLink = article.shareLink,
        onVideoClick = { url -> actions.onLinkClick(url) },
        modifier = horizontalPadding,
    )

    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = horizontalPadding,
    )
}

/**
 * Poll detail. The poll model from the content is passed through unchanged, and its box gets the
 * content test tag but no horizontal padding.
 */
@Composable
private fun PollDetailLayout(
    item: FeedCardUiItem,
    poll: FeedCardContent.Poll,
    actions: FeedCardActions,
) {
    val horizontalPadding = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    AttributionComponent(
        model = buildAttributionModel(
            item,
            actions,
        ),
        modifier = horizontalPadding,
        style = item.contrastStyle,
    )

    VerticalSpacer150()

    Box(
        modifier = Modifier.testTag(FEED_CARD_CONTENT_TEST_TAG),
    ) {
        PollContentComponent(
            model = poll.pollContentModel,
        )
    }

    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = horizontalPadding,
    )
}

/**
 * Question detail. Tapping share-answer calls onCardClick, the same action as tapping the card
 * itself.
 */
@Composable
private fun QuestionDetailLayout(
    item: FeedCardUiItem,
    question: FeedCardContent.Question,
    actions: FeedCardActions,
) {
    val horizontalPadding = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding)

    AttributionComponent(
        model = buildAttributionModel(
            item,
            actions,
        ),
        modifier = horizontalPadding,
        style = item.contrastStyle,
    )

    VerticalSpacer150()

    Box(
        modifier = Modifier.testTag(FEED_CARD_CONTENT_TEST_TAG),
    ) {
        // The question text, colors and answerer avatars are copied field by field from the
        // content into a new QuestionContentModel.
        QuestionContentComponent(
            model = QuestionContentModel(
                questionText = question.questionText,
                backgroundColor = question.backgroundColor,
                contentColor = question.contentColor,
                answererAvatarUrls = question.answererAvatarUrls,
                onShareAnswerClick = {
                    actions.onCardClick(item.id)
                },
            ),
        )
    }

    CardFooter(
        item = item,
        actions = actions,
        paddedModifier = horizontalPadding,
    )
}

/**
 * Entry point for one card. isDetailMode chooses the container and the layout together:
 * CardContainer with DetailCardLayout, or ShellCardContainer with ShellFeedCardLayout.
 */
@Composable
fun PostCardItem(
    item: FeedCardUiItem,
    actions: FeedCardActions,
    modifier: Modifier = Modifier,
) {
    if (item.isDetailMode) {
        CardContainer(
            item = item,
            actions = actions,
            modifier = modifier,
        ) {
            DetailCardLayout(
                item = item,
                actions = actions,
            )
        }
    } else {
        ShellCardContainer(
            item = item,
            actions = actions,
            modifier = modifier,
        ) {
            ShellFeedCardLayout(
                item = item,
                actions = actions,
            )
        }
    }
}

/**
 * Compact feed body, one per content type. Article and CourseArticle both become
 * ArticleContentComponent; CourseArticle reads from its nested article. Event becomes a compact
 * header, and EventDetail renders nothing in the feed.
 */
@Composable
fun FeedContentSlot(
    item: FeedCardUiItem,
    actions: FeedCardActions,
) {
    when (val content = item.content) {
        is FeedCardContent.Article -> ArticleContentComponent(
            model = ArticleContentModel(
                imageUrl = content.headerImageUrl,
                title = content.title,
                description = content.description,
            ),
        )

        is FeedCardContent.CourseArticle -> ArticleContentComponent(
            model = ArticleContentModel(
                imageUrl = content.article.headerImageUrl,
                title = content.article.title,
                description = content.article.description,
            ),
        )

        is FeedCardContent.Event -> EventHeaderComponent(
            model = content.headerModel,
            isCompact = true,
        )

        is FeedCardContent.EventDetail -> Unit

        is FeedCardContent.QuickPost -> {
            // As in detail mode, a background image takes priority over the padded text body.
            if (content.backgroundImageUrl != null) {
                QuickPostBackgroundImageContent(
                    backgroundImageUrl = content.backgroundImageUrl,
                    bodyHtml = content.bodyHtml,
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MNTheme.spaces.spacing250),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A blank body is treated like a missing one, leaving an empty padded column.
                    val bodyHtml = content.bodyHtml?.takeIf { it.isNotBlank() }
                    if (bodyHtml != null) {
                        // The body starts collapsed, and expanding it opens the card through
                        // onCardClick with the item id rather than expanding in place.
                        PostBodyComponent(
                            model = PostBodyModel(
                                content = bodyHtml,
                                startsExpanded = false,
                                contrastStyle = item.contrastStyle,
                                onLinkClick = { url -> actions.onLinkClick(url) },
                                onExpandClick = {
                                    actions.onCardClick(item.id)
                                },
                            ),
                        )
                    }
                }
            }
        }

        is FeedCardContent.Poll -> PollContentComponent(
            model = content.pollContentModel,
        )

        is FeedCardContent.Question -> QuestionContentComponent(
            model = QuestionContentModel(
                questionText = content.questionText,
                backgroundColor = content.backgroundColor,
                contentColor = content.contentColor,
                answererAvatarUrls = content.answererAvatarUrls,
                onShareAnswerClick = {
                    actions.onCardClick(item.id)
                },
            ),
        )
    }
}

/**
 * Sizes a single tappable image from the model's aspect ratio and draws it cropped to fill that
 * box.
 */
@Composable
fun FeedCardSingleImage(
    model: ImageUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Invalid ratios fall back to the traditional ratio; valid ones are clamped to the cropping limits
    val aspectRatio = model.aspectRatio
        .takeIf { it.isFinite() && it > 0f }
        ?.coerceIn(
            AppConfig.minimumImageCroppingAspectRatio,
            AppConfig.maximumImageCroppingAspectRatio,
        )
        ?: AspectRatio.TRADITIONAL.ratio

    // The same resolved ratio sizes the box and is also passed as ratio to ImageComponent, so the
    // image and its container agree.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .clickable(onClick = { onClick() })
            .testTag(FEED_CARD_SINGLE_IMAGE_TEST_TAG),
        contentAlignment = Alignment.TopStart,
    ) {
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    url = model.imageUrl,
                    scale = ImageScale.CROP,
                    contentDescription = MNString.fromStringRes(2131953804),
                ),
            ),
            modifier = Modifier.fillMaxSize(),
            ratio = aspectRatio,
        )
    }
}

/**
 * Draws an attachment by media type. VIDEO and LINK always fill the width. FILE fills the width
 * only when fillWidth is true. AUDIO draws nothing.
 */
@Composable
fun MediaAttachmentSlot(
    model: MediaAttachmentUiModel,
    onLinkClick: (String) -> Unit,
    onVideoClick: () -> Unit,
    modifier: Modifier,
    fillWidth: Boolean = false,
) {
    when (model.type) {
        MediaAttachmentUiModel.MediaType.VIDEO -> {
            // This is an exact string match. A null videoProcessing, or any other status, counts
            // as ready.
            val isProcessing = model.videoProcessing?.assetStatus == "processing"
            // While the video is processing, the click is disabled, the play icon is hidden and an
            // overlay is drawn on top. The clip comes before the background so the fill color
            // keeps rounded corners.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(MNTheme.radii.medium))
                    .aspectRatio(16f / 9f)
                    .background(MNTheme.colors.fill)
                    .testTag("Video Attachment")
                    .clickable(enabled = !isProcessing, onClick = { onVideoClick() }),
                contentAlignment = Alignment.Center,
            ) {
                ImageComponent(
                    model = ImageModel(
                        image = UrlImage(
                            url = model.thumbnailUrl ?: "",
                            scale = ImageScale.CROP,
                            contentDescription = MNString.fromStringRes(2131953785),
                        ),
                        showPlayIcon = !isProcessing,
                    ),
                    modifier = Modifier.fillMaxSize(),
                )
                // The overlay is drawn after the thumbnail inside the centered box, so it sits
                // above the image.
                if (isProcessing) {
                    VideoProcessingOverlay(
                        postId = null,
                        spaceId = null,
                        modifier = Modifier.testTag("Video Processing Overlay"),
                    )
                }
            }
        }

        MediaAttachmentUiModel.MediaType.LINK -> {
            // The link card shows only the thumbnail, and the whole card opens model.url through
            // onLinkClick.
            Card(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onLinkClick(model.url) }),
                shape = RoundedCornerShape(MNTheme.radii.medium),
                backgroundColor = MNTheme.colors.fill,
                border = BorderStroke(1.dp, MNTheme.colors.border),
            ) {
                ImageComponent(
                    model = ImageModel(
                        image = UrlImage(
                            url = model.thumbnailUrl ?: "",
                            scale = ImageScale.CROP,
                        ),
                    ),
                )
            }
        }

        // fillWidth controls both the box modifier and the component's own fillWidth flag. The box
        // opens model.url on a click.
        MediaAttachmentUiModel.MediaType.FILE -> {
            Box(
                modifier = modifier
                    .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                    .testTag("File Attachment")
                    .clickable(onClick = { onLinkClick(model.url) }),
            ) {
                // The title falls back to the URL when model.title is null.
                FileAttachmentComponent(
                    model = FileAttachmentModel(
                        title = MNString.fromString(model.title ?: model.url),
                        subtitle = MNString.fromStringRes(2131954214),
                        textColor = MNTheme.colors.fillButtonTheme,
                    ),
                    style = FileAttachmentStyle(size = FileAttachmentSize.Large),
                    fillWidth = fillWidth,
                )
            }
        }

        // Audio attachments render nothing.
        MediaAttachmentUiModel.MediaType.AUDIO -> Unit
    }
}

/**
 * Feed-mode layout built on PostCardShell's three slots. The footer gets a bare Modifier, unlike
 * the detail layouts, which pass their horizontal padding.
 */
@Composable
fun ShellFeedCardLayout(
    item: FeedCardUiItem,
    actions: FeedCardActions,
) {
    // The shell's attribution always uses the DEFAULT style, whatever the item's contrastStyle is.
    val contrastStyle = ContrastStyle.DEFAULT
    PostCardShell(
        header = {
            AttributionComponent(
                model = buildAttributionModel(
                    item,
                    actions,
                ),
                modifier = Modifier.padding(horizontal = FeedCardDefaults.horizontalPadding),
                style = contrastStyle,
            )
        },
        content = {
            FeedContentSlot(
                item = item,
                actions = actions,
            )
            // The post's video, link or file under its body (app/feed/lambdas/FeedCardSlotLambda kind 2)
            item.mediaAttachment?.let { attachment ->
                VerticalSpacer200()
                // The video callback is remembered with actions and item as keys, so the same
                // lambda instance is reused across recompositions until either key changes. No
                // fillWidth is passed, so a file attachment keeps its natural width here.
                MediaAttachmentSlot(
                    model = attachment,
                    onLinkClick = actions.onLinkClick,
                    onVideoClick = remember(actions, item) { FeedCardActionLambda(9, actions, item) },
                    modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing250),
                )
            }
        },
        footer = {
            CardFooter(
                item = item,
                actions = actions,
                paddedModifier = Modifier,
            )
        },
    )
}

/**
 * Maps each reaction to EmojiReactionData and keeps only the ones the current user made as
 * currentUserReactions. For example, reactions A (reacted) and B (not) give currentUserReactions
 * [A]. Click callbacks pass the item id and the reaction's baseEmoji. Contrast text is used for
 * any non-DEFAULT style.
 */
fun buildReactionsBarModel(
    item: FeedCardUiItem,
    actions: FeedCardActions,
): ReactionsBarModel = ReactionsBarModel(
    reactions = item.reactions.map { reaction ->
        EmojiReactionData(
            baseEmoji = reaction.baseEmoji,
            emojis = reaction.emojis,
            count = reaction.count,
        )
    },
    onReactionClicked = { reaction ->
        actions.onReactionClick(item.id, reaction.baseEmoji)
    },
    onReactionLongClicked = { reaction ->
        actions.onReactionLongClick(item.id, reaction.baseEmoji)
    },
    currentUserReactions = item.reactions
        .filter { it.isReactedByCurrentUser }
        .map { reaction ->
            CurrentUserEmojiReactionData(
                baseEmoji = reaction.baseEmoji,
            )
        },
    onAddReactionClicked = {
        actions.onReactClick(item.id)
    },
    showContrastText = item.contrastStyle != ContrastStyle.DEFAULT,
)

/**
 * Twelve positional no-op lambdas, three of them taking two arguments, so their order must match
 * the parameter order of the FeedCardActions constructor.
 */
fun previewActions(): FeedCardActions = FeedCardActions(
    {},
    {},
    {},
    {},
    {},
    {},
    {},
    {},
    { _, _ -> },
    { _, _ -> },
    { _, _ -> },
    {},
)
