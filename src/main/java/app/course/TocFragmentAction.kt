/*
 * Performs one of three fragment-level steps picked by kind: telling the composite to refresh,
 * clearing the space's new-coursework flag and broadcasting that, or finishing a refresh. Kind 1
 * is chained by TocPrivacyAction after the seen request, and kind 2 by TocFragmentConsumer as the
 * success step of a space refresh.
 */
package app.course

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.legacy.BroadcastUtil
import java.io.Serializable

// kind selects which of the bundled actions this instance performs
internal class TocFragmentAction(val fragment: TableOfContentsFragment, val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                fragment.tocComposite.signalOnRefresh()
            }
            1 -> {
                // The flag is cleared before the broadcast, so listeners that react to the event
                // already find it cleared.
                fragment.space.courseFeature.clearHasNewCourseworkFlag()
                BroadcastUtil.sendLocalBroadcast("event:data:coursework_activity",
                    Bundle().withSpaceId(fragment.space.id))
            }
            else -> {
                // Contents are redrawn first; then the spinner stops and the model goes idle, the
                // same reset the error path in TocFragmentConsumer performs.
                fragment.updateContents(true)
                fragment.tocComposite.setIsRefreshing(false)
                fragment.tocComposite.model.markIdle()
            }
        }
    }
}
