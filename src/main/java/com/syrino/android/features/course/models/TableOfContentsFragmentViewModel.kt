/*
 * Builds the screen state for a course's table of contents and reacts to the user's clicks on it.
 * On creation it asks the space to refresh, then maps the course content into a flat list of item
 * models, a progress card and an empty-state card. It publishes all of these through one StateFlow
 * that the UI collects. Item and expand clicks come back through lambdas stored in that state, and
 * the progress card's lambda calls openCurrentPostLink. refreshData rebuilds the same content but
 * keeps the expanded sections and click handlers that loadInitialData set.
 */
package com.syrino.android.features.course.models

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.compose.models.CourseNoContentModel
import com.syrino.android.features.course.compose.models.CourseProgressModel
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * All content, roles and flags are read from the space's course feature. The coroutine scope is
 * used both for fetching and for clearing the navigation guard.
 */
class TableOfContentsFragmentViewModel(
    val space: SolmeBex,
    private val courseProgressService: CourseProgressService,
    private val coroutineScope: CoroutineScope,
) : BaseComposeFragmentModel<TableOfContentsFragmentViewModel>() {

    // Guards against starting another navigation while one is still being handled
    private var navigationInProgress = false

    /**
     * Starts with isLoading true, so the UI shows loading before the first fetch completes. Every
     * later change goes through update and replaces the whole model with a copy.
     */
    private val mutableScreenState = MutableStateFlow(
        TableOfContentsScreenModel(isLoading = true)
    )

    /**
     * Read-only view of the state, so only this class can change what the UI sees.
     */
    val screenModel: StateFlow<TableOfContentsScreenModel> =
        mutableScreenState.asStateFlow()

    /**
     * A getter rather than a stored value, so each access reads whatever space.courseFeature
     * returns at that moment, including after a refresh.
     */
    private val course: Course<*>
        get() = space.courseFeature

    init {
        // Constructing the model immediately starts the first fetch, so a factory call also
        // triggers loading.
        loadInitialData()
    }

    /**
     * Produces the empty-state card only when the course has no content; any non-empty content
     * yields null so the UI shows no empty state.
     */
    private fun createCourseNoContentModel(): CourseNoContentModel? {
        if (!space.courseFeature.courseContent.isEmpty()) {
            return null
        }
        // Hosts and moderators get one pair of texts and everyone else gets another, so each role
        // sees its own empty-state wording.
        if (space.isHostOrModerator) {
            return CourseNoContentModel(
                MNString.fromStringRes(2131953668),
                MNString.fromStringRes(2131951671),
            )
        }
        return CourseNoContentModel(
            MNString.fromStringRes(2131952070),
            MNString.fromStringRes(2131953685),
        )
    }

    /**
     * Returns null, meaning no progress card, for non-members, for hosts or moderators, and when
     * the course turns progress display off.
     */
    private fun createCourseProgressModel(): CourseProgressModel? {
        val courseFeature = space.courseFeature
        if (!space.isMember || space.isHostOrModerator || !courseFeature.shouldShowCourseProgress) {
            return null
        }
        val resetEnabled = space.isFeatureFlagEnabled(FeatureFlag.ALLOW_RESET_TOC_PROGRESS)
        val title: MNString
        val subtitle: MNString
        var imageUrl: String? = null
        var progress = 0.0f
        var isCompleted = false
        var isVideo = false
        var showProgress = false
        var isLocked = false
        var onResetClick: (() -> Unit)? = null
        var resetTitle: MNString? = null
        var resetMessage: MNString? = null

        // The progress branch needs both an overview id and non-empty content; otherwise the card
        // carries only fallback texts.
        if (courseFeature.getHasOverviewId() && !courseFeature.courseContent.isEmpty()) {
            // A completed course shows full progress and the completed state, with no image or
            // current-post details.
            if (courseFeature.isCourseCompleted()) {
                title = MNString.fromStringRes(
                    2131954433,
                    courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR)
                )
                subtitle = MNString.fromStringRes(2131953688)
                progress = 1.0f
                isCompleted = true
                // Reset texts and the reset callback are set only when the reset feature flag is
                // on; resetEnabled is still passed to the model either way.
                if (resetEnabled) {
                    resetTitle = MNString.fromStringRes(2131953942)
                    resetMessage = MNString.fromStringRes(
                        2131953941,
                        courseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
                        courseFeature.getQuizSiloPart(SiloData.SiloPart.SINGULAR)
                    )
                    onResetClick = { handleTocProgressReset() }
                }
            } else {
                title = MNString.fromString(courseFeature.getCurrentPostContextTitle())
                subtitle = MNString.fromString(courseFeature.getCurrentPostTitle())
                imageUrl = courseFeature.getCurrentPostImageUrl()
                // Overall progress is divided by 100 to give a 0 to 1 fraction; for example, 45
                // becomes 0.45f.
                progress = courseFeature.getOverallCourseProgress() / 100.0f
                isVideo = courseFeature.getCurrentPostVideoFlag()
                // Lock state is checked for the current post only, not for the course as a whole.
                isLocked = courseFeature.isLocked(courseFeature.getCurrentPostId())
                showProgress = true
                if (resetEnabled) {
                    resetTitle = MNString.fromStringRes(2131953942)
                    resetMessage = MNString.fromStringRes(
                        2131953941,
                        courseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
                        courseFeature.getQuizSiloPart(SiloData.SiloPart.SINGULAR)
                    )
                    onResetClick = { handleTocProgressReset() }
                }
            }
        } else {
            // In this branch progress stays 0, and showProgress and isCompleted stay false, so
            // only the title and subtitle carry meaning.
            if (space.isHostOrModerator) {
                title = MNString.fromStringRes(2131953668)
                subtitle = MNString.fromStringRes(2131951671)
            } else {
                title = MNString.fromStringRes(2131952070)
                subtitle = MNString.fromStringRes(2131953685)
            }
        }

        // Arguments are positional, so their order must match the model's constructor. The final
        // lambda routes taps to openCurrentPostLink, which has its own guards.
        return CourseProgressModel(
            title,
            subtitle,
            imageUrl,
            progress,
            true,
            isCompleted,
            isVideo,
            showProgress,
            isLocked,
            onResetClick,
            resetTitle,
            resetMessage,
            resetEnabled,
            { openCurrentPostLink() },
        )
    }

    /**
     * With EXPAND_CURRENT, only the section whose id equals the current section id is expanded,
     * and none if that id is null. Otherwise, sections keep their own isExpanded value. For
     * example, with current section 7 and sections 3 and 7, EXPAND_CURRENT gives {7}.
     */
    private fun determineInitialExpandedSectionIds(items: List<TableOfContentsItemModel>): Set<Long> {
        val expandCurrent =
            space.courseFeature.tableOfContentsExpandBehavior == TableOfContentsExpandBehavior.EXPAND_CURRENT
        val currentSectionId = space.courseFeature.getCurrentSectionId()
        // Only SECTION items qualify, so lessons never land in the expanded set even if they are
        // marked expanded.
        return items
            .filter { item ->
                item.itemType == TableOfContentItemType.SECTION &&
                    (expandCurrent && currentSectionId != null && item.id == currentSectionId ||
                        !expandCurrent && item.isExpanded)
            }
            .map { it.id }
            .toSet()
    }

    /**
     * Passes the success action and the failure consumer to space.refresh, together with the
     * current non-dialog fragment.
     */
    private fun fetchData(action: MNAction, consumer: MNConsumer<Throwable>) {
        space.refresh(
            FragmentNavigator.getCurrentFragmentNonDialog(),
            { action.run() },
            consumer
        )
    }

    /**
     * Toggles one section id in a copy of the expanded set. From {3}, clicking 3 gives {} and
     * clicking 5 gives {3, 5}.
     */
    private fun handleExpandClick(sectionId: Long) {
        mutableScreenState.update { state ->
            val expandedIds = state.expandedSectionIds.toMutableSet()
            if (expandedIds.contains(sectionId)) {
                expandedIds.remove(sectionId)
            } else {
                expandedIds.add(sectionId)
            }
            state.copy(expandedSectionIds = expandedIds)
        }
    }

    /**
     * Returns early while another navigation is in progress, so repeated taps do not open the same
     * item twice.
     */
    private fun handleItemClick(itemId: Long) {
        if (navigationInProgress) {
            return
        }
        navigationInProgress = true

        try {
            // Looks the id up in the flattened item list, so both top-level and nested items can
            // be found; an unknown id is only logged.
            val data = space.courseFeature.courseContent.flatItemsList.firstOrNull { it.id == itemId }
            if (data == null) {
                Timber.w("TableOfContents: Clicked item with ID $itemId not found in course content.")
                return
            }
            // Non-members get mode 20 and members get 0. This matches the mode used when the list
            // was built, so the badges shown agree with the click behaviour.
            val viewingMode = if (!space.isMember) 20 else 0
            // In a preview mode, only items with preview enabled open; any other item shows the
            // join popup instead.
            if (TableOfContentsViewingMode.isAnyPreview(viewingMode)) {
                if (space.courseFeature.isPreviewEnabled(data.id)) {
                    ContentController.selectPostId(data.id)
                        .withSpinner(true)
                        .withSuccessHandler { Timber.d("TableOfContents: Opened preview of item %d", data.id) }
                        .withErrorHandler { Timber.w("TableOfContents: Failed to open item preview") }
                        .go()
                    return
                }
                DialogUtil.showCourseJoinPopup(space)
                return
            }
            // The loading dialog stays up until handleCourseworkNavigation calls one of its two
            // callbacks, and each callback closes it.
            LoadingDialog.showDark()
            space.courseFeature.handleCourseworkNavigation(
                data.id,
                data.promptType,
                {
                    LoadingDialog.close()
                    Timber.d("TableOfContents: Opened item %d", data.id)
                },
                {
                    LoadingDialog.close()
                    Timber.w("TableOfContents: Failed to open item")
                }
            )
        } finally {
            // The flag is cleared in a launched coroutine once the try block ends. This does not
            // wait for the navigation callbacks to run.
            coroutineScope.launch {
                navigationInProgress = false
            }
        }
    }

    /**
     * Flattens the course into one list in which each top-level item is followed by its nested
     * lessons. Top-level items use nestingLevel 0 and nested lessons use 1. An item is flagged as
     * current only if it is the current post and not yet completed.
     */
    private fun mapCourseContentToTableOfContentsItems(content: CourseContent): List<TableOfContentsItemModel> {
        val items = ArrayList<TableOfContentsItemModel>()
        // Same member-to-mode mapping as handleItemClick, written the other way round.
        val viewingMode = if (space.isMember) 0 else 20
        val isGrid = space.courseFeature.tableOfContentsDisplayStyle == TableOfContentsDisplayType.GRID

        for (data in content.topLevelItems) {
            // The checks run in order, so an item answering true to several is typed by the first
            // match; anything unmatched falls back to LESSON.
            val type = when {
                data.isOverview() -> TableOfContentItemType.OVERVIEW
                data.isSection() -> TableOfContentItemType.SECTION
                data.isLesson() -> TableOfContentItemType.LESSON
                data.isQuiz() -> TableOfContentItemType.QUIZ
                else -> TableOfContentItemType.LESSON
            }
            // Sections with children are marked expandable. childIds lists the nested lesson ids
            // so the UI can hide or show them with their section.
            items.add(
                TableOfContentsItemModel(
                    data.id,
                    MNString.fromString(data.title),
                    type,
                    getItemImageUrl(data),
                    getItemIconRes(data, viewingMode),
                    getPreviewBadge(data, viewingMode),
                    space.courseFeature.getCurrentPostId() == data.id && !space.courseFeature.isCompleted(data.id),
                    space.courseFeature.isCompleted(data.id),
                    space.courseFeature.isLocked(data.id),
                    data.isVideo,
                    type == TableOfContentItemType.SECTION && data.hasChildren(),
                    data.isExpanded,
                    isGrid,
                    nestingLevel = 0,
                    childIds = data.nestedLessons.map { it.id },
                )
            )

            // Nested lessons follow their parent one level deeper
            for (lesson in data.nestedLessons) {
                // Nested entries can only be LESSON or QUIZ. They are never expandable or expanded
                // and have no children.
                val lessonType = when {
                    lesson.isLesson() -> TableOfContentItemType.LESSON
                    lesson.isQuiz() -> TableOfContentItemType.QUIZ
                    else -> TableOfContentItemType.LESSON
                }
                items.add(
                    TableOfContentsItemModel(
                        lesson.id,
                        MNString.fromString(lesson.title),
                        lessonType,
                        getItemImageUrl(lesson),
                        getItemIconRes(lesson, viewingMode),
                        getPreviewBadge(lesson, viewingMode),
                        space.courseFeature.getCurrentPostId() == lesson.id &&
                            !space.courseFeature.isCompleted(lesson.id),
                        space.courseFeature.isCompleted(lesson.id),
                        space.courseFeature.isLocked(lesson.id),
                        lesson.isVideo,
                        false,
                        false,
                        isGrid,
                        nestingLevel = 1,
                        childIds = emptyList(),
                    )
                )
            }
        }
        return items
    }

    /**
     * The order of the branches decides which icon wins. For example, a completed video in list
     * style gets the completion icon, not the video icon, because completion is checked first.
     */
    @DrawableRes
    fun getItemIconRes(data: CourseContentTinyData, viewingMode: Int): Int? =
        when {
            // In full mode, completion comes first, then the current item in grid style, then
            // locks. Overviews and sections get no icon; other items get type icons only in list
            // style.
            TableOfContentsViewingMode.isFull(viewingMode) -> when {
                space.courseFeature.isCompleted(data.id) && isGridDisplayStyle() ->
                    2131231076

                space.courseFeature.isCompleted(data.id) && !isGridDisplayStyle() ->
                    2131231068

                space.courseFeature.getCurrentPostId() == data.id && isGridDisplayStyle() ->
                    2131231103

                space.courseFeature.isLocked(data.id) ->
                    2131231714

                data.isOverview() || data.isSection() ->
                    null

                data.isVideo && !isGridDisplayStyle() ->
                    2131232136

                data.isLesson() && !isGridDisplayStyle() ->
                    2131232101

                data.isQuiz() && !isGridDisplayStyle() ->
                    2131231837

                else -> null
            }

            // Outside full mode, only lessons and quizzes get icons. Videos get the video icon in
            // any style, and the other type icons appear only in list style.
            data.isLesson() || data.isQuiz() -> when {
                data.isVideo -> 2131232136
                data.isQuiz() && !isGridDisplayStyle() -> 2131231837
                data.isLesson() && !isGridDisplayStyle() -> 2131232101
                else -> null
            }

            else -> null
        }

    /**
     * A badge appears only when the mode is a preview mode and this item allows preview; all other
     * cases give null.
     */
    fun getPreviewBadge(data: CourseContentTinyData, viewingMode: Int): MNString? = when {
        TableOfContentsViewingMode.isAnyPreview(viewingMode) &&
            space.courseFeature.isPreviewEnabled(data.id) ->
            MNString.fromStringRes(
                2131953815
            )

        else -> null
    }

    /**
     * Overviews and sections never get an image, and in SIMPLE style no item gets one.
     */
    fun getItemImageUrl(data: CourseContentTinyData): String? = if (!data.isOverview() && !data.isSection() &&
        space.courseFeature.tableOfContentsDisplayStyle != TableOfContentsDisplayType.SIMPLE
    ) {
        data.mainImageUrl
    } else {
        null
    }

    /**
     * Returns when a navigation is already running or when the progress card is missing or not
     * clickable. A null model compares unequal to true, so it also returns.
     */
    fun openCurrentPostLink() {
        if (navigationInProgress ||
            mutableScreenState.value.courseProgressModel?.isClickable != true) {
            return
        }
        navigationInProgress = true

        try {
            val link = space.courseFeature.getCurrentPostLink()
            // HTTP links open in the in-app web UI; any other link goes to the deep link handler,
            // with a failure callback that logs.
            if (UrlUtil.isHttpLink(link)) {
                WebUiNavigator.inSpace(space)
                    .custom(space.groupManagementTitle, link)
                    .show(
                        { Timber.d("TableOfContents: Opened %s", link) },
                        { Timber.w("TableOfContents: Failed to open current post link") }
                    )
            } else {
                DeepLinkManager.handleLink(
                    link,
                    true,
                    { Timber.w("TableOfContents: Failed to handle link %s", link) }
                )
            }
        } finally {
            // The guard is cleared asynchronously, in the same way as in handleItemClick.
            coroutineScope.launch {
                navigationInProgress = false
            }
        }
    }

    /**
     * Read on each call, so a change of display style is picked up without caching.
     */
    fun isGridDisplayStyle() =
        space.courseFeature.tableOfContentsDisplayStyle == TableOfContentsDisplayType.GRID

    /**
     * Reset is expressed as a loading state followed by a full refresh of the space and a rebuild
     * of the content.
     */
    fun handleTocProgressReset() {
        mutableScreenState.update { it.copy(isLoading = true) }
        refreshData()
    }

    /**
     * Sets the click handlers and the initial expanded sections. It must run before any click can
     * reach the model, which init ensures.
     */
    fun loadInitialData() {
        mutableScreenState.update { it.copy(isLoading = true) }
        coroutineScope.launch {
            // On failure, only isLoading is cleared, so the previous items and cards stay in
            // place.
            fetchData(
                {
                    // Mapping runs inside the success action, after the refresh, so it reads the
                    // refreshed course content.
                    val items = mapCourseContentToTableOfContentsItems(course.courseContent)
                    mutableScreenState.update { state ->
                        state.copy(
                            items = items,
                            expandedSectionIds = determineInitialExpandedSectionIds(items),
                            courseProgressModel = createCourseProgressModel(),
                            courseNoContentModel = createCourseNoContentModel(),
                            isLoading = false,
                            onItemClick = ::handleItemClick,
                            onExpandClick = ::handleExpandClick,
                        )
                    }
                },
                { mutableScreenState.update { state -> state.copy(isLoading = false) } }
            )
        }
    }

    /**
     * Unlike loadInitialData, this leaves expandedSectionIds and the click handlers unchanged, so
     * the user's open sections survive a refresh.
     */
    fun refreshData() {
        mutableScreenState.update { it.copy(isLoading = true) }
        coroutineScope.launch {
            fetchData(
                {
                    val items = mapCourseContentToTableOfContentsItems(course.courseContent)
                    mutableScreenState.update { state ->
                        state.copy(
                            items = items,
                            courseProgressModel = createCourseProgressModel(),
                            courseNoContentModel = createCourseNoContentModel(),
                            isLoading = false,
                        )
                    }
                },
                { mutableScreenState.update { state -> state.copy(isLoading = false) } }
            )
        }
    }

    /**
     * Hands the same space, service and scope to every model it creates.
     */
    class Factory(
        private val space: SolmeBex,
        private val courseProgressService: CourseProgressService,
        private val coroutineScope: CoroutineScope,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts the requested class if this view model type can be assigned to it.
            if (modelClass.isAssignableFrom(TableOfContentsFragmentViewModel::class.java)) {
                return TableOfContentsFragmentViewModel(
                    space = space,
                    courseProgressService = courseProgressService,
                    coroutineScope = coroutineScope,
                ) as T
            }
            // Any other requested class is rejected with an exception that names the class.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
