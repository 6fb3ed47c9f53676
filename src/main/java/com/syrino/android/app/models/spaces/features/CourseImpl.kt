/*
 * Exposes a space's course feature from its SolmeBexData, reading names, positions, silo labels
 * and table-of-contents options from that data and from its course-content navigation tab. Course
 * content and progress sit in mutable fields that network callbacks replace:
 * fetchSupplementalCourseData fills them and markProgress refreshes progress after a post is
 * marked. The new-coursework flag lives in IndicatorsRepository under parentId, while membership
 * and host or moderator role come from SolmeBex.get(parentId). The prompt, dialog and navigation
 * methods combine role, membership, completion, preview and lock state to choose a message or an
 * action.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

class CourseImpl(private var course : SolmeBexData) : Course<SolmeBexData>
{
    override var courseContent : CourseContent = CourseContent(emptyList())
    /**
     * Computed once at construction and not refreshed by updateData; it is -1 when the data has no
     * course-content tab.
     */
    override val id : Course.CourseId = Course.CourseId(findCourseContentTab()?.id ?: -1L)

    override var courseProgress : CourseProgressData = CourseProgressData()

    /**
     * Takes the first tab whose feature is COURSE_CONTENT, or null; name, position, id and
     * isEnabled all depend on it, so a missing tab disables the course and brings in their
     * fallbacks.
     */
    fun findCourseContentTab() : FeatureTabData? = course.navigationTabs.find { it.feature == OwnableSpaceFeature.COURSE_CONTENT }

    override val name : MNString
        get() = findCourseContentTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.default_course_name)

    override fun markProgress(
        subscriptionHandler: SubscriptionHandler?,
        postId : Long,
        status : PostCompletionStatus,
        onNext : MNAction,
        onError : MNConsumer<CommandError>) {

        // A post that isCompleted already reports as done skips the network call, so onNext runs
        // at once and no new status is sent.
        if (isCompleted(postId)) {
            onNext.run()
        }
        else {
            // On success the returned progress replaces courseProgress before onNext runs, so
            // onNext sees the new state; on failure only onError is called and progress stays as
            // it was.
            NetworkPresenter.updatePostProgress(
                subscriptionHandler,
                postId,
                status.value,
                { progress -> updateCourseProgress(progress); onNext.run() },
                onError
            )
        }
    }

    override val overviewId : Long
        get() = course.overviewId

    /**
     * Looked up in IndicatorsRepository on every read; false when the repository has no entry for
     * this space.
     */
    override val hasNewCoursework : Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewCoursework ?: false

    override fun setHasNewCoursework(hasNewCoursework: Boolean) {
        IndicatorsRepository.updateNewCourseworkIndicator(parentId, hasNewCoursework)
    }

    override fun clearHasNewCourseworkFlag() {
        setHasNewCoursework(false)
    }

    override val parentId : Long
        get() = course.id

    /**
     * -1 when the data has no course-content tab.
     */
    override val position : Int
        get() = findCourseContentTab()?.position ?: -1

    override fun getCourseContentSiloPart(siloPart : SiloData.SiloPart) : String {
        return course.courseContentSilo.getSiloPart(siloPart)
    }

    override fun getLessonSiloPart(siloPart : SiloData.SiloPart) : String {
        return course.lessonSilo.getSiloPart(siloPart)
    }

    override fun getSectionSiloPart(siloPart : SiloData.SiloPart) : String {
        return course.sectionSilo.getSiloPart(siloPart)
    }

    override fun getQuizSiloPart(siloPart : SiloData.SiloPart) : String {
        return course.quizSilo.getSiloPart(siloPart)
    }

    /**
     * Section and quiz prompt types use their own silos, and every other value, unknown ones
     * included, falls through to the lesson silo.
     */
    override fun getPostSiloPart(promptType : String, siloPart : SiloData.SiloPart) : String {
        return when {
            PostPromptType.isSection(promptType) -> getSectionSiloPart(siloPart)
            PostPromptType.isQuiz(promptType) -> getQuizSiloPart(siloPart)
            else -> getLessonSiloPart(siloPart)
        }
    }

    override fun getHostQuizBrowserMessage(currentCard : CourseItemCard) : MNString? {
        // The message is only built for a host or moderator looking at a quiz card; every other
        // case returns null.
        if (SolmeBex.get(parentId).isHostOrModerator && currentCard.isCourseQuiz()) {
            return MNString.fromStringRes(R.string.course_quiz_host_dialog_msg,
                getQuizSiloPart(SiloData.SiloPart.SINGULAR), SolmeBex.get(parentId).getContributorSiloPart(SiloData.SiloPart.SINGULAR))
        }

        return null
    }

    override fun getActionPromptTitle(currentCard : CourseItemCard, nextPostData : PostData, isQuizResult : Boolean) : MNString {
        val isHostOrModerator = SolmeBex.get(parentId).isHostOrModerator
        // A quiz result wins over role and completion and always names the current post's silo.
        if (isQuizResult) {
            return MNString.fromStringRes(R.string.course_score_action_prompt_pending_quiz_title,
                getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR))
        }
        else {
            when {
                // Hosts and moderators get an empty prompt on quizzes and a no-action message on
                // any other item, whatever its completion.
                isHostOrModerator && currentCard.isCourseQuiz() -> return MNString.EMPTY
                isHostOrModerator -> return MNString.fromStringRes(R.string.course_complete_no_action_prompt_msg,
                    getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR))
                // For everyone else a quiz gives an empty prompt once completed and the
                // has-questions message until then.
                currentCard.isCourseQuiz() -> when {
                    isCompleted(currentCard.postId) -> return MNString.EMPTY
                    else -> return MNString.fromStringRes(R.string.courseQuizHasQuestions,
                        getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR))
                }
                // A completed lesson gets the was-completed message; a completed item of any other
                // kind gets an empty prompt.
                isCompleted(currentCard.postId) -> return when {
                    currentCard.isCourseLesson() -> MNString.fromStringRes(R.string.courseLessonWasCompleted,
                        getPostSiloPart(currentCard.post.promptType, SiloData.SiloPart.SINGULAR))
                    else -> MNString.EMPTY
                }
                else -> when(currentCard.isCourseLesson()) {
                    // An incomplete lesson picks its prompt by completionCriteria: "button" and
                    // any unlisted value name the next post's silo, "video" names the lesson silo,
                    // and "visited" or "none" give an empty prompt.
                    true -> when(currentCard.post.completionCriteria) {
                        "button" -> return MNString.fromStringRes(R.string.incomplete_button_course_lesson_action_prompt_msg,
                            getPostSiloPart(nextPostData.promptType, SiloData.SiloPart.SINGULAR))
                        "video" -> return MNString.fromStringRes(R.string.incomplete_video_course_lesson_action_prompt_msg,
                            getLessonSiloPart(SiloData.SiloPart.SINGULAR))
                        "visited" -> return MNString.EMPTY
                        "none" -> return MNString.EMPTY
                        else -> return MNString.fromStringRes(R.string.incomplete_button_course_lesson_action_prompt_msg,
                            getPostSiloPart(nextPostData.promptType, SiloData.SiloPart.SINGULAR))
                    }
                    // An incomplete item that is neither a lesson nor a quiz gets an empty prompt.
                    false -> return MNString.EMPTY
                }
            }
        }
    }

    override fun fetchSupplementalCourseData(
        handler: SubscriptionHandler?,
        onNext: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Without a course-content tab nothing is fetched and onNext runs at once.
        if (!this.isEnabled) {
            onNext.run()
        } else if (ExternalOnboarding.isActive) {
            // During external onboarding progress is reset to empty, and content is fetched from
            // Network.intermediate() only when content preview is enabled.
            this.updateCourseProgress(CourseProgressData())
            if (this.isContentPreviewEnabled) {
                NetworkPresenter.getCourseContent(
                    handler,
                    Network.intermediate().id,
                    this.course.id,
                    { content -> setCourseContent(content); onNext.run() },
                    onError
                )
            } else {
                onNext.run()
            }
        } else {
            // A non-member without content preview gets progress only; members, or any user when
            // preview is on, get progress and content in one call, both stored before onNext runs.
            if (!this.course.isMember && !this.isContentPreviewEnabled) {
                NetworkPresenter.getCourseProgress(handler, this.course.id, { progress -> updateCourseProgress(progress); onNext.run() }, onError)
            } else {
                NetworkPresenter.getCourseProgressAndContent(handler, this.course.id, { progress, content ->
                    updateCourseProgress(progress)
                    setCourseContent(content)
                    onNext.run()
                }, onError)
            }
        }
    }

    override val tableOfContentsDisplayStyle: TableOfContentsDisplayType?
        get() = course.tableOfContentsDisplayStyle

    override val tableOfContentsExpandBehavior: TableOfContentsExpandBehavior?
        get() = course.tableOfContentsExpandBehavior

    override fun handleCourseworkNavigation(postId: Long, promptType: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // A non-member sees the join popup unless preview is enabled for that post, and a locked
        // post shows the locked dialog; both paths call onSuccess without opening the post.
        if (!SolmeBex.get(parentId).isMember && !isPreviewEnabled(postId)) {
            DialogUtil.showCourseJoinPopup(SolmeBex.get(parentId))
            onSuccess.run()
        } else if (isLocked(postId)) {
            DialogUtil.showItemLockedDialog(parentId, postId, promptType)
            onSuccess.run()
        } else {
            // Only this branch opens the post, with the result passed to onSuccess or onError.
            ContentController.selectPostId(postId)
                .withSuccessHandler(onSuccess)
                .withErrorHandler(onError)
                .go()
        }
    }

    override val isEnabled : Boolean
        get() = findCourseContentTab() != null

    override val isContentPreviewEnabled: Boolean
        get() = course.enabledFeatures.getOrFallback(FeatureFlag.CONTENT_PREVIEW)

    /**
     * Update methods
     */

    override fun updateData(data : SolmeBexData) {
        // Getters that read the data see the new value, but id keeps its constructor value and
        // courseContent and courseProgress are left as they were.
        course = data
    }

    override fun setCourseContent(courseContentList : ListData<CourseContentTinyData>) {
        // Only the list's items are kept.
        this.courseContent = CourseContent(courseContentList.items)
    }

    override fun updateCourseProgress(courseProgressMapData : CourseProgressData) {
        this.courseProgress = courseProgressMapData
    }

    /**
     * A negative overviewId hides the overview even for members; with a valid id it shows to
     * members or when content preview is on.
     */
    override val shouldShowOverview : Boolean
        get() = overviewId >= 0 && (isContentPreviewEnabled || course.isMember)

    override val shouldShowCourseProgress: Boolean
        get() = course.showCourseProgress

}
