/*
 * Consumer passed as a callback to a space refresh, with caseId choosing the step. Cases 2 and 4
 * continue navigation to the post, its about page or the course item. Every other value reports
 * the argument to the builder as a CommandError.
 */
package pelverix

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import java.io.Serializable

/** Continues post navigation after a space refresh, selected by [caseId]. */
class NavigationErrorConsumer(val data : PostNavigationBuilder, val caseId: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(o: Any) {
        when (caseId) {
            0-> {
                // Each onFailure branch casts the argument, so a value that is not a CommandError
                // throws ClassCastException.
                data.onFailure(o as CommandError)
            }
            1-> {
                data.onFailure(o as CommandError)
            }
            2-> {
                data.navigateToPostOrAbout()
            }
            3-> {                                                                        data.onFailure(o as CommandError)
            }
            4->               {
                data.navigateCourseItem();
            }
            5->               {
                data.onFailure(o as CommandError);
            }
            else->{
                data.onFailure(o as CommandError);
            }
        }
        }
    }
