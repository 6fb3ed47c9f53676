/*
 * Handles both ends of a space refresh. Kind 0 starts the refresh, giving it a success action that
 * finishes the UI refresh and then marks the contents seen, plus a kind 1 instance of this class
 * for errors. Any other kind shows the error and stops the refresh indicator and model.
 */
package app.course

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// kind selects which of the bundled callbacks this instance performs
internal class TocFragmentConsumer(val fragment: TableOfContentsFragment, val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(obj: Any?) {
        when (kind) {
            0 -> {
                val composite = obj as TableOfContentsComposite
                // On success, TocPrivacyAction kind 0 runs TocFragmentAction kind 2 first, so the
                // contents update before the seen request goes out.
                fragment.space.refresh(
                    fragment,
                    TocPrivacyAction(TocFragmentAction(fragment, 2), fragment, 0),
                    TocFragmentConsumer(fragment, 1))
            }
            else -> {
                val error = obj as CommandError
                DialogUtil.showError(error)
                // This matches the success path's reset, so a refresh ends in the same idle state
                // whether it succeeded or failed.
                fragment.tocComposite.setIsRefreshing(false)
                fragment.tocComposite.model.markIdle()
            }
        }
    }
}
