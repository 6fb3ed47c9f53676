/*
 * Routes an item into a CourseImpl according to kind, then runs the action, so the action only
 * fires after the course has been updated. Kind 0 takes the item as progress, kind 1 as a content
 * list, and any other kind takes it as progress and also sets empty content.
 */
package app.feed.coroutines

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import java.io.Serializable

class CourseCallback(
    private val course: CourseImpl,
    private val action: MNAction,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(item: Any) {
        when (kind) {
            0 -> {
                // If the item's type does not match kind, the cast throws ClassCastException
                // before the action runs.
                course.updateCourseProgress(item as CourseProgressData)
                action.run()
            }
            1 -> {
                course.setCourseContent(item as ListData<CourseContentTinyData>)
                action.run()
            }
            else -> {
                // For example, kind 2 lands here, and the course's content is set to a new empty
                // ListData.
                course.updateCourseProgress(item as CourseProgressData)
                course.setCourseContent(ListData<CourseContentTinyData>())
                action.run()
            }
        }
    }
}
