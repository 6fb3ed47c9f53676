package about

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Error handler of the about page's supplemental course fetch: the page is not shown and the
 * builder reports the failure.
 */
class SpaceAboutCallback(
    private val builder: SpaceAboutNavigationBuilder,
    private val kind: Int,
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(value: CommandError) {
        builder.onFailure(value)
    }
}
