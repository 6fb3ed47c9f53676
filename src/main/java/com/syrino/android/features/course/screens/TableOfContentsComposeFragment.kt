/*
 * Shows a course's table of contents in Compose, drawing the view model's screen model inside
 * MNTheme. createForSpace stores the space in the fragment arguments, and onCreate reads it back.
 * The view model is built from that space, so space must be set before viewModel is first used.
 * The data refreshes on resume, when the full screen dialog closes, and when bus events for this
 * space arrive.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.course.compose.screens.TableOfContentsScreen
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.launch
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class TableOfContentsComposeFragment: BaseComposeFragment<TableOfContentsFragmentViewModel>(), SpaceContext {

    companion object {
        @JvmStatic
        fun createForSpace(space: SolmeBex): TableOfContentsComposeFragment {
            val fragment = TableOfContentsComposeFragment()
            // A newly constructed fragment has no arguments yet, so a new Bundle is used.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["space_compose"] = space
            for ((key, value) in map) {
                // Every value must be Serializable, or the cast throws ClassCastException.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override val viewModel: TableOfContentsFragmentViewModel by viewModels {
        // The factory reads space only when the view model is first created, and onCreate has set
        // space by then.
        viewModelFactory { initializer { TableOfContentsFragmentViewModel(space, CourseProgressServiceImpl(), lifecycleScope) } }
    }

    lateinit var space: SolmeBex

    /**
     * Non-members get the current network as their space context instead of the space.
     */
    override val primarySpaceContext: OwnableSpace get() = if (space.isMember) space else Network.current()

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            content()
            // collectAsState recomposes the screen each time the screen model emits a new value.
            TableOfContentsScreen(viewModel.screenModel.collectAsState().value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to SolmeBex.EMPTY when the argument is absent.
        space = getArgumentSafe("space_compose", SolmeBex.EMPTY)
        // A lesson opens in the full screen dialog, which doesn't pause this screen, so it
        // refreshes when that dialog closes as it does on resume.
        addBroadcastObserver("event:ui:full_dialog_dismiss") { viewModel.refreshData() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle. It stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            eventBus.subscribe().collect { handleEvent(it) }
        }

    }

    fun handleEvent(event: Event) {
        when (event) {
            is NewCourseworkAvailableEvent -> {
                // Events for other spaces are ignored.
                if (event.spaceId == space.id) {
                    viewModel.refreshData()
                    // The refresh already loads the new coursework, so the space's new-coursework
                    // indicator is cleared.
                    IndicatorsRepository.updateNewCourseworkIndicator(space.id, false)
                }
            }
            is TocProgressResetEvent -> {
                if (event.spaceId == space.id) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.refreshData()
                    }
                }
            }
        }
    }

}
