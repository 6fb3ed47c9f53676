/*
 * Wraps the post held in a feed item so the feed can show it and act on it. Most properties are
 * getters that read the current `post` from `feedData` on every access, so they always reflect the
 * latest update. Network actions such as refresh, delete, bookmark, draft, reactions and comment
 * deletion run through `NetworkPresenter`, change the held post when they succeed, and then call
 * `notifyChange` so observers redraw. The companion factory chooses the card subclass from the
 * post's type string, and subclasses change behaviour through the open flags and styles.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.models.strings.Relative
import com.syrino.android.app.models.strings.Time
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ContrastStyle.DEFAULT
import com.syrino.android.data.constants.ContrastStyle.ON_IMAGE
import com.syrino.android.data.constants.ContrastStyle.THEME
import com.syrino.android.data.constants.PostType
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getBaseEmoji
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextComponent
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.ObjectUtils
import timber.log.Timber

/**
 * Base card for every post kind; an unrecognised post type also ends up as a plain instance of
 * this class through `empty`.
 */
open class PostCard(feedData: FeedData) : FeedCard(feedData) {

    open val postTypeFriendly: MNString
        get() = PostType.getDisplayString(postType)

    open val postTypePluralFriendly: MNString
        get() = PostType.getPluralDisplayString(postType)

    /**
     * Both a non-blank location and the current network's LOCATION feature flag are required, so a
     * post that has a location still hides it where the flag is off.
     */
    open val locationEnabled: Boolean
        get() = location.isNotBlank() && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)

    open val commentsEnabled: Boolean
        get() = post.commentsEnabled

    open val reactingEnabled: Boolean
        get() = true

    /**
     * Deletion checks the current user's host or moderator role on `User.current()`, while
     * `canCurrentUserToggleComments` checks the role on the owning space tag.
     */
    open val canCurrentUserDelete: Boolean
        get() = User.current().isHostOrModerator || isCurrentUserPost

    open val canCurrentUserEdit: Boolean
        get() = false

    open val canCurrentUserToggleComments: Boolean
        get() = isHostOrModeratorOrCreator

    open val canCurrentUserShare: Boolean
        get() = true

    open fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): ContrastStyle =
        contrastStyle

    /**
     * Subclasses override this to switch the colour helpers below between their ON_IMAGE, THEME
     * and DEFAULT branches.
     */
    open val contrastStyle: ContrastStyle
        get() = DEFAULT

    /**
     * "Creator" returns a PostCard's creator, which is also used for displaying attribution information.
     */
    val creator: MemberData
        get() = post.creator

    /**
     * "attributedUser" returns who the card should display attribution information for. This is the same
     * as "creator" unless a subclass overrides it.
     */
    open val attributedUser: MemberData
        get() = creator

    val post: PostData
        get() = feedData.post

    val postId: Long
        get() = post.id

    val postText: String
        get() = post.text

    val postTitle: String
        get() = post.title

    val location: String
        get() = post.location

    val postType: String
        get() = post.type

    @Suppress("JoinDeclarationAndAssignment")
    val storyText: String
        get() {
            // Replaces every literal "$TIME" in the story with the long relative form of
            // `actionAt`, matching case exactly, so a story of "posted $TIME" reads as "posted"
            // followed by the formatted time.
            return feedData.story.replace(STORY_TIME_PLACEHOLDER,
                TimeWizard.formatRelative(feedData.actionAt, TimeFormat.Relative.Long, context = TechDebt.getContext()), false);
        }

    val postStatus: String
        get() = post.status

    val isCurrentUserPost: Boolean
        get() =  User.current().isSelf(post.creator)

    val isHostOrModeratorOrCreator: Boolean
        get() =  owningSpaceTag.isHostOrModerator || isCurrentUserPost

    val hasCurrentUserCommented: Boolean
        get() =  User.current().hasCommentedOnPost(postId)

    val hasCurrentUserBookmarked: Boolean
        get() =  User.current().hasSavedPost(postId)

    val hasCurrentUserMuted: Boolean
        get() = User.current().hasMutedPost(postId)

    val hasCurrentUserMutedBefore: Boolean
        get() = User.current().hasMutedBefore()

    val isCourseItem: Boolean
        get() = this is CourseItemCard

    val isNotCourseItem: Boolean
        get() = !isCourseItem

    /**
     * Picks the timestamp from `createdOrEditedAt`, then formats it as an exact full date in
     * detail mode or as compact relative text elsewhere.
     */
    fun buildDateText(isDetailMode: Boolean, context: Context): MNString {
        return mnString {
            val text = mnString {
                val relativeTime = time { createdOrEditedAt }.with {
                    if (isDetailMode)
                        it.formatExact(Time.Date.Standard.FULL)
                    else
                        it.formatRelative(Relative.COMPACT, context)
                }

                // An asterisk in the non-fillable item colour follows the time only outside detail
                // mode and only when `wasEditedShortlyAfterCreation` is false.
                if (wasEditedShortlyAfterCreation || isDetailMode) {
                    append(relativeTime)
                } else {
                    val asterisk = coloredText("*", nonFillableItemsColor)
                    append("$relativeTime$asterisk")
                }
            }
            // The badge icon is always built, but it is appended only for a verified creator in
            // detail mode.
            val miniImg = subIcon { fromIcon(R.drawable.ic_account_badge) }
                .with {
                    it.style = R.style.Text_Compact
                }
            if (isDetailMode && this@PostCard.creator.isVerified) {
                append(text, miniImg)
            } else {
                append(text)
            }
        }
    }

    fun buildLocationAndDateText(isDetailMode: Boolean, context: Context): MNString {
        return mnString {
            // Location is shortened so the date stays visible
            if (locationEnabled) {
                // The location is cut to its first 25 characters, so a 40-character location keeps
                // characters 1 to 25, followed by a " · " separator before the date.
                append(location.take(LOCATION_LENGTH_LIMIT))
                append(" · ")
            }
            append(buildDateText(isDetailMode, context))
        }
    }

    /**
     * True only when `lastEditedAt` is set and the edit came less than 300000 ms after creation;
     * an edit 3 minutes in gives 180000 ms, which is true, and one 6 minutes in gives 360000 ms,
     * which is false.
     */
    val wasEditedShortlyAfterCreation: Boolean
         get() = post.lastEditedAt.isNotBlank() &&
                  TimeKeeper.getDateDiff(
                      post.createdAt,
                      post.lastEditedAt,
                      TimeUnit.MILLISECONDS
                  ) < 5 * 60 * 1000L

    /**
     * Returns `createdAt` when the edit counted as shortly after creation and `lastEditedAt` in
     * every other case.
     */
    val createdOrEditedAt: String
        get() = if (wasEditedShortlyAfterCreation) post.createdAt else post.lastEditedAt

    val postAttachment: BaseAttachment
        get() = post.toAttachment()

    /**
     * Builds a new image asset from the post's main image id and URL on each read, always marked
     * as an image.
     */
    val mainImageAsAsset: AssetData
        get() = AssetData().apply {
                id = post.mainImageId
                assetUrl = post.mainImageUrl
                isImage = true
            }

    /**
     * Any external asset id of 0 or more counts, so a video post needs an id above the -1 sentinel
     * to report an attachment.
     */
    val hasVideoAttachment: Boolean
        get() = post.isVideo && post.mainVideoExternalAssetId > -1

    val mainVideoExternalAssetId: Long
        get() = post.mainVideoExternalAssetId

    val videoAsAsset: VideoAssetData
        get() = VideoAssetData().apply {
                id = post.mainVideoExternalAssetId

                // A "posted" status maps to "complete" and "processing" stays as it is; any other
                // status leaves the asset's own default status.
                if (post.status == "posted") status = "complete"
                if (post.status == "processing") status = "processing"

                // `postAttachment` converts the post again on each read, and a non-video
                // attachment yields false for captions.
                isCaptionsEnabled = (postAttachment as? VideoAttachment)?.isCaptionsEnabled ?: false
            }

    /**
     * A blank string becomes null here and in `videoCreatedAt`, so callers can tell a missing
     * value from a real one.
     */
    val videoPredictedCompletionTime: String?
        get() = if (post.predictedCompletionTime.isNotBlank()) post.predictedCompletionTime else null

    val videoCreatedAt: String?
        get() = if (post.createdAt.isNotBlank()) post.createdAt else null

    val thumbnailImageUrl: String
        get() = post.mainImageUrl

    val shareLink: String
        get() = post.link

    val owningSpaceId: Long
        get() = owningSpaceTag.id

    /**
     * The first tag whose type can own a space wins; with none, a freshly created default tag is
     * returned, and `owningSpaceId` and the host check read from it.
     */
    val owningSpaceTag: Tag
        get() = tags.firstOrNull { it.isOwnableSpaceType } ?: Tag.create()

    /**
     * Maps the raw post tags into `Tag` objects again on each access, so the result is a new list
     * every time.
     */
    val tags: List<Tag>
        get() = post.tags.map { Tag.create(it) }

    val commentCount: Int
        get() = post.commentCount

    val reactions: List<EmojiReactionData>
        get() = post.reactions

    // Drawing Helpers -------------------------------------------------------------------------------------------------------

    val nonFillableItemsColor: MNColor
        get() = when (contrastStyle) {
            // Every ContrastStyle value has a branch, so adding a style requires a new branch here
            // and in the other colour `when`s.
            ON_IMAGE -> MNColor.iconOnImageColor
            THEME -> contextTheme.iconOnButtonThemeColor
            DEFAULT -> MNColor.iconColor
        }

    val borderColor: MNColor
        get() = when (contrastStyle) {
            ON_IMAGE -> MNColor.borderColor
            THEME -> contextTheme.textOnButtonColor.toHalfTransparent()
            DEFAULT -> MNColor.borderColor
        }

    fun getFillableItemsColor(filled: Boolean): MNColor = when (contrastStyle) {
        ON_IMAGE -> MNColor.iconOnImageColor
        THEME -> contextTheme.iconOnButtonThemeColor
        DEFAULT -> MNColor.iconColor
    }

    /**
     * Counts only tags that are visible and are not space placeholders.
     */
    open fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean =
        tags.any { it.isVisible() && !it.isSpacePlaceholder }

    fun hasStoryText(feedContext: Int): Boolean = storyText.isNotBlank()

    fun hasMainImage() = post.mainImageUrl.isNotBlank()
    // End Drawing Helpers ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new card from a clone of this card's feed data.
     */
    fun cloneCard() = create(ObjectUtils.clone(feedData))

    /**
     * A post that is not empty is fetched again from the server, and its data replaces the card's
     * data before the caller's `onSuccess` runs; an empty post skips the network and reports
     * success straight away.
     */
    open fun refresh(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (post.isNotEmpty()) {
            NetworkPresenter.getPost(handler, postId, true,
                onSuccess = { postData ->
                        updateFromPostData(postData)
                        onSuccess()
                }, onError = onError)
        } else {
            MNCallback.safeInvoke(onSuccess)
        }
    }

    /**
     * Swaps in the new post first, then runs `onFeedDataUpdated`, and only then calls
     * `notifyChange`, so observers see the state after that hook has run.
     */
    fun updateFromPostData(postData: PostData) {
        feedData.post = postData
        onFeedDataUpdated()
        notifyChange()
    }

    /**
     * Only the comment count is copied, and no change notification is sent here; subclasses may
     * override this method.
     */
    open fun updateFromRealtime(payload: ActivityOnPostData) {
        post.commentCount = payload.commentCount
    }

    fun updateFromRealtime(payload: VideoTranscodingFinishedData) {
        post.status = payload.postStatus
        notifyChange()
    }

    /**
     * Stores the captured thumbnail as the main image, which makes `hasMainImage` and
     * `thumbnailImageUrl` pick it up.
     */
    fun updateFromRealtime(payload: VideoThumbnailCapturedData) {
        post.mainImageId = payload.thumbnailAssetId
        post.mainImageUrl = payload.thumbnailUrl
        notifyChange()
    }

    fun updateCommentsEnabled(enabled: Boolean) {
        post.commentsEnabled = enabled
        notifyChange()
    }

    /** A tap on the card's avatar or name opens the profile of the member it is attributed to. */
    fun onClickUserTitle(model: AttributionModel) {
        // Navigation uses `attributedUser`, so a subclass that overrides attribution also changes
        // whose profile opens.
        sendNavigationCommand(NavigateToProfile(attributedUser.id))
    }

    /** A tap on a reaction of the bar toggles the current user's reaction with that emoji. */
    fun onReactionClick(reaction: EmojiReactionData) {
        onAddReactionEmoji(reaction.baseEmoji)
    }

    /** A long press on a reaction of the bar lists the members who reacted with that emoji. */
    fun onReactionLongClick(reaction: EmojiReactionData) {
        // The dialog's pageable model is scoped to the context space's network and id, this post,
        // and the tapped base emoji.
        val model = PostUsersReactionsPageableModel().apply {
            networkId = contextSpace.networkId
            spaceId = contextSpace.id
            postId = this@PostCard.postId
            baseEmoji = reaction.baseEmoji
        }
        UsersReactionsDialog(reaction.baseEmoji, model).show()
    }

    /** An emoji picked for this post toggles the current user's reaction with it. */
    fun onAddReactionEmoji(emoji: String) {
        // The member's stored reactions for this post are copied before `updateReactions` toggles
        // the chosen emoji in that copy.
        val stored = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, postId)
        val edited = stored.toMutableList()
        updateReactions(emoji, edited)
        // The member's reactions are stored as toggled, so a second tap on one removes it.
        stored.filterNot { it in edited }.forEach { UserReactionsRepository.removeReaction(it, TargetableType.POST) }
        // The repository is read again after the removals, and only edited entries missing from it
        // are added; with 👍 stored, tapping ❤️ removes nothing and adds ❤️.
        val kept = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, postId)
        edited.filterNot { it in kept }.forEach { UserReactionsRepository.addReaction(it, TargetableType.POST) }
    }

    /**
     * Toggles one reaction in `currentUserReactions` by its base emoji, then lets
     * `processReactionUpdate` rebuild `post.reactions` and report the change through one of two
     * callbacks.
     */
    fun updateReactions(
        selectedEmoji: String,
        currentUserReactions: MutableList<CurrentUserEmojiReactionData>,
        onComplete: () -> Unit = {},
    ) {
        val baseEmoji = selectedEmoji.getBaseEmoji()
        // The match is on the base emoji, so a variant of an emoji the user already reacted with
        // counts as the same reaction and is removed.
        val existingCurrentUserReaction = currentUserReactions.firstOrNull { it.baseEmoji == baseEmoji }
        // When a reaction already exists, the emoji stored on it is the one used, not the newly
        // picked variant.
        val resolvedEmoji = existingCurrentUserReaction?.emoji ?: selectedEmoji
        val isUpdate = existingCurrentUserReaction != null // If the item already existed, then this is an update, not an insert.

        if (existingCurrentUserReaction != null) {
            currentUserReactions.remove(existingCurrentUserReaction)
        } else {
            // A new reaction is tagged with this post's id and the POST target type before it
            // joins the list.
            CurrentUserEmojiReactionData(baseEmoji, resolvedEmoji).apply {
                targetableId = postId
                targetableType = TargetableType.POST
            }.let {
                currentUserReactions.add(it)
            }
        }

        // `changed` turns true only when `processReactionUpdate` calls one of its callbacks; the
        // network calls run from there, and failures are only logged.
        var changed = false
        // The server gets the change as well: the picked emoji when added, the base emoji when removed.
        val handler = FragmentNavigator.subscriptionHandler
        post.reactions = processReactionUpdate(post.reactions, baseEmoji, resolvedEmoji, isUpdate,
            { changed = true; NetworkPresenter.updatePostReaction(handler, postId, resolvedEmoji, {}, { Timber.w("Reaction not saved: %s", it) }) },
            { changed = true; NetworkPresenter.deletePostReaction(handler, postId, baseEmoji, {}, { Timber.w("Reaction not removed: %s", it) }) })
        // `notifyChange` and `onComplete` both run only when a change was reported, so a call that
        // changes nothing leaves observers and the caller's callback untouched.
        if (changed) {
            notifyChange()
            onComplete()
        }
    }

    fun delete(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.d("Deleting Post [$postId]...")

        // The card's data is not changed on success; only `notifyChange` runs before the caller's
        // callback, and errors are passed on unchanged.
        NetworkPresenter.deletePost(handler, postId,
            onSuccess = {
                notifyChange()
                onSuccess()
            },
            onError = { error -> onError.accept(error) }
        )
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )  {
        // The counts change only after the server confirms the delete. As in notifyCommentAdded,
        // only a root comment counts in the root count.
        NetworkPresenter.deleteComment(handler, postId, comment.id,
            onSuccess = {
                post.commentCount--
                if (comment.isParent) post.rootCommentCount--
                notifyChange()

                onSuccess()
            },
            onError = onError
        )
    }

    fun moveToDraft(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // The post returned by the server replaces the card's post through `updateFromPostData`
        // before the caller is told.
        NetworkPresenter.updatePostToDraft(handler, postId,
            onSuccess = { feedResponseRoot ->
                updateFromPostData(feedResponseRoot)
                onSuccess()
            },
            onError
        )
    }

    fun toggleBookmark(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
         // The branch is taken from the saved state on `User.current()` at call time; the card
         // keeps no bookmark flag of its own and only calls `notifyChange` after the server
         // confirms.
         if (hasCurrentUserBookmarked) {
             Timber.d("Removing Saved Post [$postId]...")

             NetworkPresenter.removeSavedPost(handler, postId,
                 onSuccess = {
                     notifyChange()
                     onSuccess()
                 },
                 onError = { error -> onError.accept(error) }
             )
         } else {
             Timber.d("Saving Post [$postId]...")

             NetworkPresenter.savePost(handler, postId,
                 onSuccess = {
                     notifyChange()
                     onSuccess()
                 },
                 onError = { error -> onError.accept(error) }
             )
         }
    }

    /**
     * True only when completion is keyed to a video and the trigger id, converted to a string,
     * equals the tracking id; an id of 42 matches "42" exactly.
     */
    fun triggersVideoCompletion(videoTrackingId: String): Boolean {
        return post.completionCriteria == "video" &&
                post.triggerCompleteVideoId.toString() == videoTrackingId
    }

    /**
     * Every new comment raises the total count, but only a comment without a parent raises the
     * root count; no change notification is sent here.
     */
    fun notifyCommentAdded(comment: CommentData) {
        post.commentCount++

        if (!comment.hasParent()) {
            post.rootCommentCount++
        }
    }

    /**
     * Produces a log string such as "Post ID: 7; Server Type: poll; Class Type: PollCard".
     */
    override fun toString(): String {
        val postTypeString = post.type
        val postTypeStringTag = "; Server Type: "

        val classType = javaClass.simpleName
        val classTypeString = "; Class Type: "

        return "Post ID: $postId$postTypeStringTag$postTypeString$classTypeString$classType"
    }

    /**
     * Sets up the text component as a single compact line that ends with an ellipsis, coloured by
     * `contrastStyle`; `markDirty` comes last so the component picks up all the fields set before
     * it.
     */
    fun setupInformationText(textComponent: TextComponent, isDetailMode: Boolean, infoText: MNString) {
        with(textComponent) {
            withTopMarginRes(R.dimen.spacingXXSmall)
            withDefaultHorizontalMargins()
            model.apply {
                styleResourceId = R.style.Text_Compact
                color = when (contrastStyle) {
                    ON_IMAGE -> MNColor.textOnImageColor
                    THEME -> contextTheme.textOnButtonColor
                    DEFAULT -> MNColor.textSecondaryColor
                }
                maxLines = 1
                useEllipsisOverflow = true
                text = infoText
                markDirty()
            }
        }
    }

    companion object {
        /**
         * ID for the dimension resource of the fixed card height.
         */
        @DimenRes const val FIXED_CARD_HEIGHT_RES = R.dimen.feedItemCardHeight

        @DimenRes
        const val DETAIL_IMAGE_CARD_MIN_HEIGHT_RES = R.dimen.feedItemDetailMinHeight

        /**
         * The dollar sign is escaped, so the constant holds the literal text "$TIME" that
         * `storyText` searches for.
         */
        private const val STORY_TIME_PLACEHOLDER = "\$TIME"
        private const val LOCATION_LENGTH_LIMIT = 25

        /**
         * Chooses the subclass from `post.type`; "event" and "event_page" both produce an
         * `EventCard`, and any type not listed is logged and falls back to a plain card from
         * `empty`.
         */
        @JvmStatic
        @JvmOverloads
        fun create(feedItem: FeedData = FeedData()): PostCard =
            when (feedItem.post.type) {
                "introduction", "tip" -> QuickPostCard(feedItem)
                "poll" -> PollCard.create(feedItem)
                "event" -> EventCard(feedItem)
                "quiz", "space_page", "article" -> ArticleCard.create(feedItem)
                "event_page" -> EventCard(feedItem)
                else -> {
                    Timber.d("Invalid Post passed in create(): ID: '${feedItem.id}', post type: '${feedItem.post.type}'")
                    empty(feedItem)
                }
            }

        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PostCard = PostCard(feedData)

        @JvmStatic
        fun create(postItem: PostData) : PostCard {
            // Wraps a bare post in a feed item so it goes through the same type routing as a full
            // feed item.
            return create(FeedData.fromPostData(postItem))
        }
    }
}
