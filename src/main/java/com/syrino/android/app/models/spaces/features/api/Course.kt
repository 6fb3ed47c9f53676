/*
 * Describes a course space feature: its content tree (CourseContent), the learner's progress
 * (CourseProgressData) and the operations that fetch, navigate and record coursework. Most lookups
 * are default methods that read courseProgress collections keyed by post id, namely
 * lessonProgressMap, lessonUnlockDateMap and unlockedLessonIds. Network-backed work is left to
 * implementations and reports back through MNAction and MNConsumer callbacks. The overview post's
 * id also keys whole-course progress and is exempt from locking. Course.EMPTY is a null object
 * whose queries return empty values and whose asynchronous calls fail at once with a generic
 * error.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.secondOrElse
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Course<T : Any> : Feature<T> {
    override val id: CourseId
    val shouldShowCourseProgress: Boolean
    val courseProgress: CourseProgressData
    val courseContent: CourseContent
    val isContentPreviewEnabled: Boolean

    class CourseId(override val value: Long) : Feature.FeatureId

    /**
     * getHasOverviewId treats any negative value as meaning there is no overview, as with EMPTY's
     * -1.
     */
    val overviewId: Long
    val hasNewCoursework: Boolean
    val shouldShowOverview: Boolean
    val tableOfContentsExpandBehavior: TableOfContentsExpandBehavior?
    val tableOfContentsDisplayStyle: TableOfContentsDisplayType?

    fun clearHasNewCourseworkFlag()

    fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onNext: MNAction, onError: MNConsumer<CommandError>)

    fun getActionPromptTitle(
        currentCard: CourseItemCard,
        nextPostData: PostData,
        isQuizResult: Boolean
    ): MNString

    fun getCourseContentSiloPart(siloPart: SiloData.SiloPart): String

    fun getCourseContentPosts(): MutableList<CourseContentTinyData> = courseContent.topLevelItems

    /**
     * Each of these accessors reads one field of courseProgress.currentPostData.
     */
    fun getCurrentPostContextTitle(): String = courseProgress.currentPostData.contextTitle

    fun getCurrentPostId(): Long = courseProgress.currentPostData.id

    fun getCurrentPostImageUrl(): String = courseProgress.currentPostData.imageUrl

    fun getCurrentPostLink(): String = courseProgress.currentPostData.link

    fun getCurrentPostProgress(): Int = courseProgress.currentPostData.percentage

    fun getCurrentPostTitle(): String = courseProgress.currentPostData.title

    fun getCurrentPostVideoFlag(): Boolean = courseProgress.currentPostData.isVideo

    fun getHasOverviewId(): Boolean = overviewId >= 0

    // Without a current post (or when it is the overview), the first section of the course is used
    fun getCurrentSectionId(): Long? {
        if (isCurrentPostEmpty() || getCurrentPostId() == overviewId) {
            val topItem = courseContent.topLevelItems.firstOrNull()
            // Example: top-level items [overview 5, section 7] skip the overview and return 7. If
            // the first item is neither a section nor the overview, the result is null.
            if (topItem?.isSection() == true) return topItem.id
            if (topItem?.isOverview() == true) {
                val secondItem = courseContent.topLevelItems.secondOrElse(null)
                if (secondItem?.isSection() == true) return secondItem.id
            }
        } else {
            // Searches the flattened tree so that nested lessons are found. A section returns its
            // own id and any other item returns its parentId. A parentId of -1 or an unknown post
            // gives null.
            val currentItem = courseContent.flatItemsList.firstOrNull {
                 it.id == getCurrentPostId()
                }
            return when {
                currentItem?.isSection() == true -> currentItem.id
                currentItem != null && currentItem.parentId != -1L -> currentItem.parentId
                else -> null
            }
        }

        return null
    }

    fun getHostQuizBrowserMessage(currentCard: CourseItemCard): MNString?

    fun getLessonSiloPart(siloPart: SiloData.SiloPart): String

    /**
     * Whole-course progress is stored under the overview post's id in lessonProgressMap.
     */
    fun getOverallCourseProgress(): Int = getProgress(overviewId)

    fun getPostChildren(postId: Long): MutableList<CourseContentTinyData> = courseContent.getPostChildren(postId)

    fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart): String

    /**
     * Returns an empty string, not null, unless the post has an unlock-date entry and is still
     * locked. Only then is the date looked up.
     */
    fun getPostUnlockDate(postId: Long): String? =
        if (!isPostTimeUnlock(postId) || !isLocked(postId)) ""
        else courseProgress.lessonUnlockDateMap[postId]

    /**
     * A post missing from the map reads as 0, so hasProgress is needed to tell an untracked post
     * from one at zero.
     */
    fun getProgress(postId: Long): Int = courseProgress.lessonProgressMap[postId] ?: 0

    fun getQuizSiloPart(siloPart: SiloData.SiloPart): String

    fun getSectionSiloPart(siloPart: SiloData.SiloPart): String

    fun handleCourseworkNavigation(postId: Long, promptType: String) {
        // Convenience overload that discards the outcome by passing no-op callbacks from RxUtil.
        handleCourseworkNavigation(postId, promptType, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())
    }

    fun handleCourseworkNavigation(postId: Long, promptType: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)

    fun hasProgress(postId: Long): Boolean = courseProgress.lessonProgressMap.containsKey(postId)

    /**
     * Only an exact 100 counts, so a progress of 99 is not completed.
     */
    fun isCompleted(postId: Long): Boolean = getProgress(postId) == 100

    fun isCourseCompleted(): Boolean = getOverallCourseProgress() == 100

    fun isCurrentPostEmpty(): Boolean = courseProgress.currentPostData.isEmpty

    fun isLocked(postId: Long): Boolean {
        // The overview is never locked. Every other post is locked unless its id appears in
        // unlockedLessonIds.
        if (postId == overviewId) return false

        return !courseProgress.unlockedLessonIds.contains(postId)
    }

    fun isPostTimeUnlock(postId: Long): Boolean = courseProgress.lessonUnlockDateMap.containsKey(postId)

    fun isPreviewEnabled(postId: Long): Boolean = courseContent.isPreviewEnabled(postId)

    fun markProgress(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        status: PostCompletionStatus,
        onNext: MNAction,
        onError: MNConsumer<CommandError>
    )

    fun setCourseContent(courseContentList: ListData<CourseContentTinyData>)

    fun setHasNewCoursework(hasNewCoursework: Boolean)

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.COURSE_CONTENT

    fun updateCourseProgress(courseProgressMapData: CourseProgressData)

    fun updateCourseProgress(
        courseProgressMapData: CourseProgressData,
        courseContentData: ListData<CourseContentTinyData>
    ) {
        // Progress is applied first, then the content list is replaced.
        updateCourseProgress(courseProgressMapData)
        setCourseContent(courseContentData)
    }

    companion object

    /**
     * Null-object course: Feature members delegate to Feature.EMPTY, ids are -1, setters do
     * nothing and it maps to no ownable feature.
     */
    object EMPTY : Course<Any>, Feature<Any> by Feature.EMPTY {
        override val id: CourseId = CourseId(-1)

        override val hasNewCoursework: Boolean = false

        override val isContentPreviewEnabled: Boolean = false

        override val overviewId: Long = -1

        override val shouldShowOverview: Boolean = false

        /**
         * Unlike the other flags of the empty course, this one is true.
         */
        override val shouldShowCourseProgress: Boolean = true

        override val courseProgress: CourseProgressData = CourseProgressData()

        override val courseContent: CourseContent = CourseContent(emptyList())

        override val tableOfContentsExpandBehavior: TableOfContentsExpandBehavior? = null

        override val tableOfContentsDisplayStyle: TableOfContentsDisplayType? = null

        override fun clearHasNewCourseworkFlag() = Unit

        override fun fetchSupplementalCourseData(
            handler: SubscriptionHandler?,
            onNext: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            // Fails immediately instead of leaving the caller waiting. handleCourseworkNavigation
            // and markProgress below do the same.
            onError.accept(CommandError.genericError())
        }

        override fun getActionPromptTitle(currentCard: CourseItemCard, nextPostData: PostData, isQuizResult: Boolean): MNString = MNString.EMPTY

        override fun getCourseContentSiloPart(siloPart: SiloData.SiloPart): String = String.empty()

        override fun getHostQuizBrowserMessage(currentCard: CourseItemCard): MNString? = null

        override fun getLessonSiloPart(siloPart: SiloData.SiloPart): String = String.empty()

        override fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart): String = String.empty()

        override fun getQuizSiloPart(siloPart: SiloData.SiloPart): String = String.empty()

        override fun getSectionSiloPart(siloPart: SiloData.SiloPart): String = String.empty()

        override fun handleCourseworkNavigation(postId: Long, promptType: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
            onError.accept(CommandError.genericError())
        }

        override fun markProgress(
            subscriptionHandler: SubscriptionHandler?,
            postId: Long,
            status: PostCompletionStatus,
            onNext: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            onError.accept(CommandError.genericError())
        }

        override fun setCourseContent(courseContentList: ListData<CourseContentTinyData>) = Unit

        override fun setHasNewCoursework(hasNewCoursework: Boolean) = Unit

        override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null

        override fun updateCourseProgress(courseProgressMapData: CourseProgressData) = Unit
    }
}
