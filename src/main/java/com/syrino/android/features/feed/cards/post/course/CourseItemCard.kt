/*
 * Article card for course items whose kind (section, lesson, quiz, overview) comes from the post's
 * prompt type. It disables reactions, gates comments on lesson membership and quizzes, and prefers
 * the post's own attributed user over the inherited one. Choices are built from the post at
 * construction and rebuilt whenever feed data updates, so they follow the newest data.
 */
package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard

class CourseItemCard(feedData: FeedData) : ArticleCard(feedData) {
    private var currentUserCanDelete = false
    private var currentUserCanEdit = false
    private var currentUserCanShare = false
    /**
     * Initialized from post.choices here; onFeedDataUpdated repeats this so the choices don't go
     * stale.
     */
    val choices = ChoicesEntity().apply { initialize(post.choices) }

    override val canCurrentUserDelete get() = currentUserCanDelete
    override val canCurrentUserEdit get() = currentUserCanEdit
    override val canCurrentUserShare get() = currentUserCanShare
    override val reactingEnabled: Boolean get() = false
    /**
     * For example, a lesson viewed by a non-member gives false, a quiz gives false even for
     * members, and an overview gives true whenever the inherited flag is true.
     */
    override val commentsEnabled: Boolean get() {
        val isLesson = isCourseSection() || isCourseLesson()
        val isMemberOfSpace = owningSpaceTag.isMember
        return when {
            !super.commentsEnabled -> false
            isLesson && !isMemberOfSpace -> false
            else -> !isCourseQuiz()
        }
    }

    /**
     * A non-empty attributed user on the post wins; otherwise the base card's user is used.
     */
    override val attributedUser: MemberData get() = when {
        post.attributedUser.isNotEmpty() -> post.attributedUser
        else -> super.attributedUser
    }

    /**
     * A single explicit attributed user counts as 1; otherwise the post's stored count is returned
     * as is.
     */
    fun getAttributedUserCount(): Int = when {
        post.attributedUser.isNotEmpty() -> 1
        else -> post.attributedUserCount
    }

    fun getAttributedUserAvatarUrls(): List<String> = when {
        post.attributedUser.isNotEmpty() -> listOf(post.attributedUser.avatarUrl)
        else -> post.attributedUserAvatarUrls
    }

    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        choices.initialize(post.choices)
    }

    val completionCriteria: String get() = post.completionCriteria
    val quizQuestionIds: List<Long> get() = post.quizQuestionIds
    /** The program the course was seeded from; 0 for a course made on its own. */
    val programSeedId: Long get() = post.programSeedId

    fun isCourseSection() = post.promptType == "course_section"
    fun isCourseLesson() = post.promptType == "course_lesson"
    fun isCourseQuiz() = post.promptType == "course_quiz"
    fun isCourseOverview() = post.promptType == "course_overview"

    /**
     * True when any non-blank argument equals this card's criteria, so hasCompletionCriteria("a",
     * "b") with criteria "b" is true, and blank criteria never match.
     */
    fun hasCompletionCriteria(vararg completionCriteria: String) = completionCriteria.any {
        it.isNotBlank() && it == this.completionCriteria
    }

    /**
     * Only lessons qualify, and only when the current user's id equals the post's attributed user
     * id.
     */
    fun isCurrentUserInstructor() =
        isCourseLesson() && User.current().id == post.attributedUser.id

    companion object {
        fun empty() = CourseItemCard(FeedData())
    }
}
