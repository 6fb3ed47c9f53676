/*
 * Each call builds a new object; a non-zero kind reads fragment.space and fragment.tocComposite,
 * so both must already be set when that kind is invoked.
 */
package app.course

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.course.services.CourseProgressServiceImpl

// kind 0 builds the composite, any other kind builds its driver
internal class TocComponentFactory(val fragment: TableOfContentsFragment, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The model gets a new progress service and the fragment's lifecycleScope, so its
                // coroutines are tied to the fragment's lifecycle.
                val model =
                    TableOfContentsModel(CourseProgressServiceImpl(), fragment.lifecycleScope)
                TableOfContentsComposite(model)
            }
            else -> TableOfContentsDriver(fragment.space.id, fragment.tocComposite)
        }
    }
}
