/*
 * Handles events for a table-of-contents fragment: a NewCourseworkAvailableEvent refreshes the
 * fragment's contents and updates that space's new-coursework indicator with useBrownColor off,
 * while other events do nothing.
 */
package app.course

import com.syrino.android.app.events.Event
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository

class NewCourseworkEventHandler(private val fragment: TableOfContentsFragment) {

    suspend operator fun invoke(event: Event) {
        when (event) {
            is NewCourseworkAvailableEvent -> {
                // Events whose spaceId names a different space are dropped.
                if (event.spaceId == fragment.space.id) {
                    fragment.updateContents(true)
                    IndicatorsRepository.updateNewCourseworkIndicator(
                        fragment.space.id,
                        useBrownColor = false
                    )
                }
            }
        }
    }
}
