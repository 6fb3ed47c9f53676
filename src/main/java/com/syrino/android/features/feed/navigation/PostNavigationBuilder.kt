/*
 * Collects options for opening a post, then routes to the screen that fits the post's type and the
 * user's access to its space. Callers set the card or id through the with* methods before
 * launching, and loadDependenciesAndLaunch reloads the card by id and instance index first. The
 * navigate methods report completion through onSuccess or onFailure, either directly or through a
 * navigation command's callbacks.
 */
package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import pelverix.PostActionRunnable
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

class PostNavigationBuilder : NavigationBuilder<PostNavigationBuilder>() {
    private var startNewComment = false
    private var scrollToCourseMaterial = false
    var forceRefreshCourse = false
    /**
     * -1 means unset; withPostCard fills it from the card.
     */
    private var postId = -1L
    var postCard: PostCard = PostCard.empty()
    private var instanceIndex: String = String.empty()
    /**
     * -1 means no target comment, and it is passed on to the detail or space screens as is.
     */
    private var commentId: Long = -1L

    @JvmOverloads
    fun withForceRefreshCourse(forceRefreshCourse: Boolean = true): PostNavigationBuilder {
        this.forceRefreshCourse = forceRefreshCourse
        return this
    }

    @JvmOverloads
    fun withScrollToCourseMaterial(scrollToCourseMaterial: Boolean = true) : PostNavigationBuilder {
        this.scrollToCourseMaterial = scrollToCourseMaterial
        return this
    }

    @JvmOverloads
    fun withStartNewComment(startNewComment: Boolean = true) : PostNavigationBuilder {
        this.startNewComment = startNewComment
        return this
    }

    fun navigateCourseItem() {
        val space = SolmeBex.get(postCard.owningSpaceId)
        val courseFeature = space.courseFeature

        // A non-course card fails with a generic error before any access gating runs.
        if (postCard !is CourseItemCard) {
            onFailure(CommandError.genericError())
            return
        }

        val courseItemCard = postCard as CourseItemCard
        // Preview applies only to non-members, and only for items the course feature marks as
        // previewable.
        val isPreview = !space.isMember && courseFeature.isPreviewEnabled(courseItemCard.postId)

        // A closed space that the user neither belongs to nor can preview shows the about popup
        // instead of the item.
        if (!space.isExplorable && !space.isMember && !isPreview) {
            ContentController.selectSpaceForAboutPopup(space).go()
            onSuccess()
            return
        }

        // isLocked never applies to overview items; overviews are gated by shouldShowOverview
        // instead. A preview bypasses both gates.
        val isLocked = (!isPreview && !courseItemCard.isCourseOverview() && courseFeature.isLocked(courseItemCard.postId))
        val isGatedToOverview = !isPreview && courseItemCard.isCourseOverview() && !courseFeature.shouldShowOverview

        if (isLocked || isGatedToOverview) {
            DialogUtil.showItemLockedDialog(
                space.id,
                courseItemCard.postId,
                courseItemCard.post.promptType,
            )

            onSuccess()
            return
        }

        when{
            // Overviews and sections open the course screen, while plain items fall through to the
            // post detail route.
            courseItemCard.isCourseOverview() || courseItemCard.isCourseSection() -> {
                CourseContentFragment.create(postCard = courseItemCard, navigateToMaterialsTab = scrollToCourseMaterial).show()
                onSuccess()
            }
            else -> navigateToPost()
        }
    }

    fun navigateToPost() {
        when(postCard.postType) {
            "space_page" -> {
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = postCard.owningSpaceId,
                        selectedFeature = OwnableSpaceFeature.SPACE_PAGE,
                        spacePageCommentId = commentId,
                        onSuccess = { this.onSuccess() },
                        onError = { this.onFailure(it) },
                    )
                )
            }
            "event_page" -> {
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = postCard.owningSpaceId,
                        selectedFeature = OwnableSpaceFeature.EVENT_PAGE,
                        eventPageCommentId = commentId,
                        onSuccess = { this.onSuccess() },
                        onError = { this.onFailure(it) },
                    )
                )
            }
            else -> {
                // startNewComment takes precedence over a scroll target, so commentId is ignored
                // in that case; space and event pages never read startNewComment.
                if(startNewComment) {
                    PostDetailFragment.create(postCard = postCard, startNewComment = true).show()
                    onSuccess()
                }else{
                    PostDetailFragment.create(postCard = postCard, scrollToCommentId = commentId).show()
                    onSuccess()
                }
            }
        }
    }

    fun navigateToPostOrAbout() {
        val space = SolmeBex.get(postCard.owningSpaceId)

        // An invalid space skips the popup and goes straight to the post.
        if (space.isValid && !space.isExplorable && !space.isMember) {
            ContentController.selectSpaceForAboutPopup(space).go()
            onSuccess()
        } else {
            navigateToPost()
        }
    }

    override fun loadDependenciesAndLaunch() {
        // The refreshed card replaces postCard before the next step runs, so later steps see
        // current data; a failed refresh goes to onFailure.
        Feed.refreshPostCard(
            postId = postId,
            eventInstanceIndex = instanceIndex,
            onSuccess = { post ->
                postCard = post
                // Course items load their course's space first, then pass its gates (PostActionRunnable 0)
                PostActionRunnable(this, 0).run()
            },
            onError = { error ->
                onFailure(error)
            },
        )
    }

    fun withInstanceIndex(index: String): PostNavigationBuilder {
        this.instanceIndex = index
        return this
    }

    fun withPostCard(card: PostCard): PostNavigationBuilder {
        this.postCard = card
        this.postId = card.postId

        // The card's instance index is used only when none has been set, so an earlier
        // withInstanceIndex call wins and a later one overwrites it.
        if (card is EventCard && instanceIndex.isBlank()) {
            this.withInstanceIndex(index = card.getInstanceIndex())
        }

        return this
    }

    fun withPostId(postId: Long): PostNavigationBuilder {
        this.postId = postId
        return this
    }

    fun withScrollToCommentId(commentId: Long): PostNavigationBuilder {
        this.commentId = commentId
        return this
    }
}
