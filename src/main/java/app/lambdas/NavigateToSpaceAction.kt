/*
 * Runs as a suspend function and sends a NavigateToSpace command on the application's navigation
 * bus. The command targets the space tag id of the component's post and selects the SPACE_PAGE
 * feature. The CoroutineScope argument is not used. The id is read when invoke runs, so it
 * reflects the component's model at that moment.
 */
package app.lambdas

import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import kotlinx.coroutines.CoroutineScope

/** Sends a command to open the space page of the component's post. */
class NavigateToSpaceAction(
    @JvmField val component: SearchResultSpacePageComponent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val navigationBus: Message.Bus<NavigationCommand> = MBApplication.navigationBus
        navigationBus.send(
            NavigateToSpace(
                component.model.postData.spaceTag.id,
                selectedFeature = OwnableSpaceFeature.SPACE_PAGE,
            )
        )
    }
}
