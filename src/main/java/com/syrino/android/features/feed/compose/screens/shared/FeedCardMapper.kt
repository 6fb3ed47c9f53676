/*
 * Turns feed cards into the UI models the compose feed draws, and sends poll votes back through
 * the card. toUiItem returns early for space and discovery cards, then builds a FeedCardContent
 * for each known card type. When no content is built it returns an UnsupportedItem; otherwise it
 * wraps the content in a PostItem whose author, space, reaction and attachment fields come from
 * the card when it is a PostCard. Poll models get a vote callback only while the current user has
 * no stored answer, and those callbacks go through votePoll or voteForChoice, which refresh the
 * card in Feed on success. toArticleContent is shared by article and course cards.
 */
package com.syrino.android.features.feed.compose.screens.shared

import android.content.Context

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.User
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.screens.compose.toEventLocationModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import com.syrino.android.features.feed.compose.cards.components.coursework.CompletionState
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkModel
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizState
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollOptionModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.VoteDistributionPoint
import com.syrino.android.features.feed.compose.cards.smallpostcards.toSmallPostCardsModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Sends the choice as a value, as used by continuous and percentage polls. Success redraws the
 * card, and failure hands the same index back to onPollAnswerFailed.
 */
internal fun PollCard.votePoll(choiceIndex: Int) {
    // A fresh body carries only value here, while voteForChoice sets only id, so each poll kind
    // sends exactly one of the two fields.
    val choiceData = ChoiceBodyData()
    choiceData.value = choiceIndex
    answerPoll(
        FragmentNavigator.subscriptionHandler,
        choiceData,
        { Feed.refreshCard(this) },
        { onPollAnswerFailed(choiceIndex) },
    )
}

/**
 * Sends the choice by its id, as used by multiple-choice polls. Failure hands the choice's index
 * back to onPollAnswerFailed.
 */
internal fun PollCard.voteForChoice(choiceId: String) {
    val choiceData = ChoiceBodyData()
    choiceData.id = choiceId
    // The failure index is looked up by id only when the call fails; indexOfFirst gives -1 if no
    // choice has that id, and that -1 is passed on unchanged.
    answerPoll(
        FragmentNavigator.subscriptionHandler,
        choiceData,
        { Feed.refreshCard(this) },
        { onPollAnswerFailed(choices.rawDataList.indexOfFirst { it.id == choiceId }) },
    )
}

/**
 * Builds article content for ArticleCard and CourseItemCard. Blank strings become null, and the
 * body HTML, share link and hero image are filled only when isDetails is true, so compact cells
 * carry just the header image, title and description; authorInfo is always null here.
 */
private fun ArticleCard.toArticleContent(
    isDetails: Boolean,
    context: Context,
) = FeedCardContent.Article(
    headerImageUrl = post.mainImageUrl.takeIf { it.isNotBlank() },
    title = postTitle,
    description = getArticleSimpleText().takeIf { it.isNotBlank() },
    authorInfo = null,
    bodyHtml = if (isDetails) getArticleFullText(context) else null,
    shareLink = if (isDetails) shareLink else null,
    heroImageUrl = if (isDetails) post.headerImageUrl.takeIf { it.isNotBlank() } else null,
)

/**
 * Maps one card to a feed item. Cards whose type matches none of the branches below end as
 * UnsupportedItem, with rawType set to the runtime class's simple name or an empty string.
 */
fun FeedCard.toUiItem(
    feedCellViewLocation: Int,
    context: Context,
): FeedItemUiModel {
    // Only a SolmeBex can be shown. Any other space becomes an unsupported item.
    if (this is SpaceCard) {
        // The safe cast yields null both for a space of another type and for a null space, and
        // both lead to UnsupportedItem.
        val solmeBex = feedData.space as? SolmeBex
        return if (solmeBex != null) {
            FeedItemUiModel.SpaceItem(id = id, space = solmeBex)
        } else {
            FeedItemUiModel.UnsupportedItem(
                id = id,
                rawType = this::class.simpleName.orEmpty(),
            )
        }
    }

    // Discovery cards skip the shared PostItem wrapper entirely, so none of the author, reaction
    // or attachment fields below apply to them.
    if (this is DiscoveryCard) {
        return FeedItemUiModel.SmallPostCardsItem(
            id = id,
            model = this.toSmallPostCardsModel(context),
        )
    }

    // Only a location of exactly 10 turns on the detail-only fields in article content and sets
    // isDetailMode; every other value gives the compact form.
    val isDetails = feedCellViewLocation == 10

    // A when takes the first branch that matches, so a card that fits several of these types gets
    // the earliest one.
    val content: FeedCardContent? = when (this) {
        is QuickPostCard -> if (isQuestion()) {
            // Question cards take their colors from the context theme's button colors, and the
            // answerer avatar list always starts empty.
            FeedCardContent.Question(
                questionText = postText,
                backgroundColor = contextTheme.buttonColor,
                contentColor = contextTheme.textOnButtonColor,
                answererAvatarUrls = emptyList(),
            )
        } else {
            // The background image URL is read only when hasBackgroundImage is set, so a main
            // image on a card without that flag is ignored; a blank URL also gives null.
            FeedCardContent.QuickPost(
                bodyHtml = postText.takeIf { it.isNotBlank() },
                backgroundImageUrl = (if (hasBackgroundImage) this else null)
                    ?.post?.mainImageUrl?.takeIf(String::isNotBlank),
            )
        }

        is EventCard -> {
            // Attendee avatars come from the post's attributed users, while attendeeCount comes
            // from the event's yes count, so the two are read from separate sources. The RSVP
            // callback exists only when the event allows the user to RSVP.
            FeedCardContent.Event(
                headerModel = EventHeaderModel(
                    title = MNString.fromString(postTitle),
                    startDateTime = event.eventStart,
                    endDateTime = event.eventEnd,
                    location = toEventLocationModel(),
                    attendeeAvatars = post.attributedUserAvatarUrls.map { ImageModel.simpleAvatarImageModel(it) },
                    attendeeCount = event.yesCount,
                    rsvpStatus = event.response,
                    onRsvpSelected = if (event.canUserRsvp) {
                        { rsvpResponse -> updateRsvp(rsvpResponse) }
                    } else {
                        null
                    },
                    isRecurring = event.isRecurring,
                    isEventEnded = event.hasEnded(),
                ),
            )
        }

        is PollCard -> {
            val isButtonColorLight = contextTheme.isButtonColorLight(context)
            // An empty stored answer marks the user as not voted. That single flag decides, for
            // every poll kind, whether the user's answer and avatar are shown or null and whether
            // a vote callback is supplied.
            val pollAnswer = User.current().getPollAnswer(postId)
            val hasNotVoted = pollAnswer.isEmpty()
            val hasVoted = !hasNotVoted
            val currentUserAvatarUrl = User.current().avatarUrl.takeIf { it.isNotBlank() }
            // The view-responses action is offered only when the poll's answers are public.
            val onViewResponses: (() -> Unit)? = if (areAnswersPublic) {
                { showPollResponses() }
            } else {
                null
            }
            // Any pollType other than continuous or percentage, unknown strings included, is shown
            // as multiple choice.
            val pollContent: PollContentModel = when (pollType) {
                "continuous" -> {
                    // Tallies are keyed by choice value; associate keeps the last tally if two
                    // choices share a value. Example: values 2 and 7 with tallies 3 and 5 give ten
                    // points, 3 at index 2, 5 at index 7 and 0 elsewhere, and values outside 0..9
                    // are dropped.
                    val tallyByValue = choices.rawDataList.associate { it.value to it.tally }
                    // One point per value on the 0..9 scale, zero where nobody voted
                    val distribution = (0 until 10).map { value ->
                        VoteDistributionPoint(value, tallyByValue[value] ?: 0)
                    }
                    // Arguments are positional, so their order must match the model's constructor.
                    // The callback converts the string value to Int before calling votePoll.
                    HotColdPollContentModel(
                        postTitle,
                        responseCount,
                        hasVoted,
                        areAnswersPublic,
                        backgroundColor,
                        foregroundColor,
                        isButtonColorLight,
                        if (hasNotVoted) null else pollAnswer.value.toInt(),
                        if (hasNotVoted) null else currentUserAvatarUrl,
                        distribution,
                        if (hasNotVoted) { value: String -> votePoll(value.toInt()) } else null,
                        onViewResponses,
                    )
                }

                "percentage" -> PercentagePollContentModel(
                    postTitle,
                    responseCount,
                    hasVoted,
                    areAnswersPublic,
                    backgroundColor,
                    foregroundColor,
                    isButtonColorLight,
                    if (hasNotVoted) null else pollAnswer.value.toInt(),
                    if (hasNotVoted) null else currentUserAvatarUrl,
                    choices.getRoundedAverageValue(),
                    if (hasNotVoted) { value: String -> votePoll(value.toInt()) } else null,
                    onViewResponses,
                )

                else -> {
                    val choiceList = choices.rawDataList
                    val showAnswerers = areAnswersPublic
                    // Percentages use integer division and round down, so they need not add up to
                    // 100: three choices with one vote each give a total of 3 and 33 each. A zero
                    // total gives 0 for every option instead of dividing by zero.
                    val totalTally = choiceList.sumOf { it.tally }
                    val options = choiceList.map { choice ->
                        PollOptionModel(
                            choice.id,
                            choice.text,
                            choice.tally,
                            if (totalTally > 0) choice.tally * 100 / totalTally else 0,
                            if (showAnswerers) {
                                // Blank avatar URLs are filtered out, so this list can be shorter
                                // than the choice's answerers.
                                choice.answerers.map { it.avatarUrl }.filter { it.isNotBlank() }
                            } else {
                                emptyList()
                            },
                        )
                    }
                    // Unlike the two scale polls, the selected answer here is the stored choiceId,
                    // and the callback passes the option's id to voteForChoice rather than a
                    // number.
                    MultipleChoicePollContentModel(
                        postTitle,
                        responseCount,
                        hasVoted,
                        areAnswersPublic,
                        backgroundColor,
                        foregroundColor,
                        isButtonColorLight,
                        options,
                        if (hasNotVoted) null else pollAnswer.choiceId,
                        if (hasNotVoted) null else currentUserAvatarUrl,
                        if (hasNotVoted) { optionId: String -> voteForChoice(optionId) } else null,
                        onViewResponses,
                    )
                }
            }
            FeedCardContent.Poll(pollContent)
        }

            is CourseItemCard -> {
                // Course articles reuse the article content and always start as Incomplete with
                // the card's completionCriteria; a quiz state exists only for quiz courses and
                // then starts as NotStarted.
                FeedCardContent.CourseArticle(
                    article = toArticleContent(isDetails, context),
                    coursework = CourseworkModel(
                        completion = CompletionState.Incomplete(completionCriteria),
                        quiz = if (isCourseQuiz()) QuizState.NotStarted else null,
                    ),
                )
            }

            is ArticleCard -> toArticleContent(isDetails, context)

            is PostCard -> FeedCardContent.QuickPost(bodyHtml = postText.takeIf { it.isNotBlank() })

            else -> null
        }

    // Only the else branch above yields null, so this is where card types without a mapping end.
    if (content == null) {
        return FeedItemUiModel.UnsupportedItem(
            id = id,
            rawType = this::class.simpleName.orEmpty(),
        )
    }

    // For a card that is not a PostCard, every author, space, count and reaction field below falls
    // back to an empty, zero, false or null default.
    val postCard = this as? PostCard
    val isCoverImageContext = feedCellViewLocation == 1
    // Space name, avatar and id are left out when the location is 1, or when it is 0 and the post
    // type is introduction.
    val isIntroduction = feedCellViewLocation == 0 &&
        postCard?.postType == "introduction"
    val isFromPinnedOrIntroPost = isCoverImageContext || isIntroduction

    // The milestone emoji is looked up with -1 when there is no user, and a blank result becomes
    // null. Space name and id need a non-empty tag, while the space avatar needs only hasAvatar.
    // backgroundColor and the positional argument after it are always null, and canBookmark is
    // always true. Images are listed only for quick posts without a background image, and a
    // non-positive aspect ratio falls back to 1.
    return FeedItemUiModel.PostItem(
        FeedCardUiItem(
            id = id,
            postId = postCard?.postId ?: 0L,
            authorName = postCard?.attributedUser?.fullName.orEmpty(),
            authorAvatarUrl = postCard?.attributedUser?.avatarUrl?.takeIf(String::isNotBlank),
            authorId = postCard?.attributedUser?.id ?: 0L,
            milestoneEmoji = Network.current()
                .getMilestoneEmoji(postCard?.attributedUser?.gamificationMilestoneDay ?: -1)
                .takeIf(String::isNotBlank),
            networkRole = postCard?.attributedUser?.let { Network.current().getUserRole(it.id) },
            spaceName = if (isFromPinnedOrIntroPost) null else postCard?.owningSpaceTag
                ?.takeIf { it.isNotEmpty() }
                ?.name
                ?.get(context),
            spaceAvatarUrl = if (isFromPinnedOrIntroPost) null else postCard?.owningSpaceTag
                ?.takeIf { it.hasAvatar }
                ?.avatarUrl,
            spaceId = if (isFromPinnedOrIntroPost) null else postCard?.owningSpaceTag?.takeIf { it.isNotEmpty() }?.id,
            dateIso8601 = feedData.actionAt.takeIf { it.isNotBlank() },
            storyText = feedData.story.takeIf { it.isNotBlank() },
            contrastStyle = when {
                // Polls, and quick posts with a background image, always use the default contrast
                // and ignore the post's own contrast style.
                this is PollCard -> ContrastStyle.DEFAULT
                this is QuickPostCard && hasBackgroundImage -> ContrastStyle.DEFAULT
                else -> postCard?.contrastStyle ?: ContrastStyle.DEFAULT
            },
            backgroundColor = null,
            null,
            commentCount = postCard?.commentCount ?: 0,
            hasCurrentUserCommented = postCard?.hasCurrentUserCommented ?: false,
            isBookmarked = postCard?.hasCurrentUserBookmarked ?: false,
            canReact = postCard?.reactingEnabled ?: false,
            canComment = postCard?.commentsEnabled ?: false,
            canBookmark = true,
            reactions = postCard
                ?.let {
                    // The user's own reactions are fetched once per card and not once per emoji.
                    // An emoji counts as reacted when any of the user's reactions has the same
                    // base emoji, so matching is by base emoji only.
                    val currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, it.postId)
                    it.reactions.map { emojiReaction ->
                        ReactionUiModel(
                            baseEmoji = emojiReaction.baseEmoji,
                            emojis = emojiReaction.emojis,
                            count = emojiReaction.count,
                            isReactedByCurrentUser = currentUserReactions.any { userReaction ->
                                userReaction.baseEmoji == emojiReaction.baseEmoji
                            },
                        )
                    }
                }
                .orEmpty(),
            images = (this as? QuickPostCard)
                ?.takeUnless { it.hasBackgroundImage }
                ?.imageAssets
                ?.map { asset -> ImageUiModel(asset.id, asset.assetUrl, asset.aspectRatio.takeIf { it > 0f } ?: 1f) }
                .orEmpty(),
            mediaAttachment = when {
                // Branches are tried in order, so a video attachment wins over an embedded link
                // and a link wins over a file.
                postCard == null -> null
                // The url field carries the external asset id turned into a string, and any
                // postStatus other than processing is reported as complete.
                postCard.hasVideoAttachment -> MediaAttachmentUiModel(
                    url = postCard.mainVideoExternalAssetId.toString(),
                    thumbnailUrl = postCard.thumbnailImageUrl.takeIf(String::isNotBlank),
                    type = MediaAttachmentUiModel.MediaType.VIDEO,
                    title = null,
                    videoProcessing = VideoProcessingUiModel(
                        assetStatus = if (postCard.postStatus == "processing") "processing" else "complete",
                        createdAt = postCard.videoCreatedAt,
                        predictedCompletionTime = postCard.videoPredictedCompletionTime,
                    ),
                )
                // Embedded links flagged as video get the VIDEO type but no processing details;
                // all other links get the LINK type.
                this is QuickPostCard && hasEmbeddedLink -> MediaAttachmentUiModel(
                    url = embeddedLink.url,
                    thumbnailUrl = embeddedLink.imageUrl.takeIf { it.isNotBlank() },
                    type = if (embeddedLink.isVideo) {
                        MediaAttachmentUiModel.MediaType.VIDEO
                    } else {
                        MediaAttachmentUiModel.MediaType.LINK
                    },
                    title = embeddedLink.title.takeIf { it.isNotBlank() },
                )
                // Only the first file attachment is shown, with no thumbnail and with its name as
                // title unless the name is blank.
                this is QuickPostCard && hasFileAttachment -> MediaAttachmentUiModel(
                    url = firstFileAttachment.assetUrl,
                    thumbnailUrl = null,
                    type = MediaAttachmentUiModel.MediaType.FILE,
                    title = firstFileAttachment.name.takeIf { it.isNotBlank() },
                )
                else -> null
            },
            isDetailMode = isDetails,
            content = content,
        )
    )
}
