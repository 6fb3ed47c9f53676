/*
 * Shows a course's table of contents with the legacy component fragment. A composite displays it
 * and a driver fills it, and both come from the course TocComponentFactory. onSetupComponents
 * shows a spinner until a space refresh succeeds and sets contentReady, and after that it shows
 * the composite. It also collects bus events while the fragment is resumed. updateContents sets
 * the driver's progress display and viewing mode from membership and course settings. When scroll
 * is reset in full mode it collapses sections, and then it populates and renders.
 */
package com.syrino.android.features.course.screens

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

@FeedNavigation
@ShowDrawerButton
class TableOfContentsFragment : FullComponentFragment(), SpaceContext {
    override val statusBarColor: MNColor
        get() = MNColor.EMPTY
    lateinit var space: SolmeBex
    var contentReady = false

    override fun canBodyScroll() = false
    /**
     * Scroll checks ask the composite first, passing -1 for up and 1 for down, and only then fall
     * back to the base fragment.
     */
    override fun canScrollUp() = tocComposite.canScroll(-1) || super.canScrollUp()
    override fun canScrollDown() = tocComposite.canScroll(1) || super.canScrollDown()

    //region Components
    val tocComposite: TableOfContentsComposite by lazy { app.course.TocComponentFactory(this, 0).invoke() as TableOfContentsComposite }
    /**
     * Built with index 1 from the same factory as the composite, which uses index 0.
     */
    private val tocDriver: TableOfContentsDriver by lazy { app.course.TocComponentFactory(this, 1).invoke() as TableOfContentsDriver }
    //endregion

    override val primarySpaceContext: OwnableSpace get() = when {
        space.isMember -> space
        else -> Network.current()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        space = getArgumentSafe("space_legacy", SolmeBex.EMPTY)
    }

    override fun onMainFragmentResume() {
        // The space is refreshed with callbacks that do nothing, so the result is ignored here.
        space.refresh(this, onSuccess = {}, onError = {})
    }

    override fun onResume() {
        super.onResume()
        // The driver is repopulated after a delay of 100 each time the fragment resumes.
        runWithDelay(100) {
            tocDriver.populateData(false)
        }
    }

    override fun onSetupComponents() {
        clearHeaderComponent()
        clearBodyComponents()
        // The space's new-coursework indicator is cleared each time the components are set up.
        lifecycleScope.launch {
            IndicatorsRepository.updateNewCourseworkIndicator(space.id, false)
        }

        tocComposite.setOnRefreshListener { updateContents(true) }
        // Contents are updated before either body component is added, and again after the
        // composite is added.
        updateContents(true)

        // contentReady is set only by the refresh success callback below. So the first setup shows
        // the spinner, and a later setup shows the composite. A failed refresh dismisses the
        // dialog instead.
        if (contentReady) {
            addBodyComponent(tocComposite)
            updateContents(true)
        }
        else {
            addBodyComponent(PlaceholderComponent.defaultSpinnerPlaceholder())
            space.refresh(this, onSuccess = { contentReady = true }, onError = { dismissDialog() })
        }

        // Events are handled only while the fragment is RESUMED.
        collectOnLifecycle(
            eventBus.subscribe(),
            Lifecycle.State.RESUMED,
        ) { handleEvent(it) }
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // This is skipped until the composite has a root view. Passing false leaves scroll and
        // section expansion as they are.
        if (tocComposite.hasRootView()) updateContents(false)
    }

    fun handleEvent(event: Event) {
        // Only resets for this space are handled, and the composite is marked busy before it is
        // signalled to refresh.
        if (event is TocProgressResetEvent && event.spaceId == space.id) {
            tocComposite.model.markBusy()
            tocComposite.signalOnRefresh()
        }
    }

    private fun getCourseFeature(): Course<*> = space.courseFeature

    fun updateContents(shouldResetScroll: Boolean) {
        // Full table of contents for members, preview mode otherwise
        val viewingMode = if (space.isMember) {
            0
        }
        else {
            20
        }

        val shouldShowCourseProgress = getCourseFeature().shouldShowCourseProgress

        tocDriver
            .setShowCurrentProgress((space.isMember && !space.isHostOrModerator && shouldShowCourseProgress) || getCourseFeature().courseContent.isEmpty())
            .setViewingMode(viewingMode)

        // Sections are collapsed only when scroll is reset in the full viewing mode.
        if (shouldResetScroll && TableOfContentsViewingMode.isFull(viewingMode)) {
            val shouldExpandCurrent = getCourseFeature().tableOfContentsExpandBehavior == TableOfContentsExpandBehavior.EXPAND_CURRENT
            val currentUserSectionId = getCourseFeature().getCurrentSectionId()

            // Example with EXPAND_CURRENT and current section B: A is completed and expanded, so
            // it collapses. B stays as it is unless completed. C is expanded and not current, so
            // it collapses. Only sections that are expanded get toggled.
            getCourseFeature().courseContent.topLevelItems.forEach { item ->
                if (getCourseFeature().isCompleted(item.id) || (shouldExpandCurrent && currentUserSectionId != item.id)) {
                    //collapse the completed sections and, when only the current one stays open, all others
                    if (item.isExpanded) getCourseFeature().courseContent.toggleExpansion(item)
                }
            }
        }

        // The driver is populated after the mode and expansion changes, and the view is rendered
        // last.
        tocDriver.populateData()
        renderAndPopulate()
    }

}
