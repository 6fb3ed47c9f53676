package toc

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import java.io.Serializable

/**
 * Success side of reporting a space's table of contents as seen: the course no longer flags new
 * coursework. [kind] names the call site (0: the table of contents screen).
 */
class TableOfContentsSeenCallback(
    val viewModel: TableOfContentsFragmentViewModel,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        viewModel.space.courseFeature.clearHasNewCourseworkFlag()
    }
}
