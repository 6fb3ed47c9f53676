/*
 * Passes a progress reset to the compose fragment's view model; it holds no state and reads
 * viewModel only when run is called.
 */
package app.course

import com.syrino.android.features.course.screens.TableOfContentsComposeFragment

class TocProgressResetAction(val fragment: TableOfContentsComposeFragment) {

    fun run() {
        fragment.viewModel.handleTocProgressReset()
    }
}
