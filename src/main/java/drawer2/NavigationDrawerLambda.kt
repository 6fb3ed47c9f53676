/*
 * Fills the navigation drawer's lazy list from a shared NavigationDrawerState and handles its
 * quick create clicks. Any non-zero kind adds items in a fixed order: an optional green room item,
 * then feature, collection and link items, then optional quick create items. Sections follow, each
 * paired with a DrawerActionLambda and a semantics block. Quick create items get a kind 0 instance
 * over the same state, which sends each item type to its click handler.
 */
package drawer2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.compose.lambda.DrawerSemanticsBlock
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.collections.solmeBexItem
import com.syrino.android.features.drawer.components.dorbelia.dorbeLiaItems
import com.syrino.android.features.drawer.components.links.linkItems
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.components.quickcreate.quickCreateItems
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.features.drawer.pages.drawerSection
import kotlin.jvm.functions.Function1

/**
 * Quick create click handling (kind 0) and the drawer's lazy column content (other kinds).
 */
class NavigationDrawerLambda(
    val drawerState: NavigationDrawerState,
    val kind: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each quick create type calls its own handler on the shared drawer state.
                val type = p1 as QuickCreateItemType
                when (type) {
                    QuickCreateItemType.Collection -> drawerState.quickCreateCollectionClickHandler()
                    QuickCreateItemType.SolmeBex -> drawerState.quickCreateSolmeBexClickHandler()
                }
                Unit
            }
            else -> {
                val listScope = p1 as LazyListScope

                // Read once into a local so the null check and the call see the same value. The
                // item is added only when the state is present.
                val greenRoomState = drawerState.greenRoomState
                if (greenRoomState != null) {
                    listScope.solmeBexItem(greenRoomState, isVisible = true)
                }
                listScope.dorbeLiaItems(drawerState.globalFeatures)
                listScope.solmeBexCollectionItems(drawerState.solmeBexCollections)
                listScope.linkItems(drawerState.linkItems)

                if (drawerState.isQuickCreateEnabled) {
                    // A kind 0 instance over the same drawer state handles clicks from these
                    // items.
                    listScope.quickCreateItems(NavigationDrawerLambda(drawerState, 0) as (QuickCreateItemType) -> Unit)
                }

                // These two sections are added unconditionally with titles from string resources.
                // DrawerActionLambda kinds 0 to 3 select each section's action.
                listScope.drawerSection(
                    MNString.fromStringRes(2131954007),
                    DrawerActionLambda(drawerState, 0),
                    Modifier.semantics(properties = DrawerSemanticsBlock(27))
                )
                listScope.drawerSection(
                    MNString.fromStringRes(2131953768),
                    DrawerActionLambda(drawerState, 1),
                    Modifier.semantics(properties = DrawerSemanticsBlock(28))
                )

                // The network settings section uses the current network's group management title
                // instead of a resource string.
                if (drawerState.isNetworkSettingsEnabled) {
                    listScope.drawerSection(
                        Network.current().groupManagementTitle,
                        DrawerActionLambda(drawerState, 2),
                        Modifier.semantics(properties = DrawerSemanticsBlock(29))
                    )
                }

                // The go-live section uses kind 0 of DrawerSemanticsLambda, which gives tests the
                // "Go Live in the Network Item" tag.
                if (drawerState.isGoLiveNetworkEnabled) {
                    listScope.drawerSection(
                        MNString.fromStringRes(2131952526),
                        DrawerActionLambda(drawerState, 3),
                        Modifier.semantics(
                            properties = DrawerSemanticsLambda(0) as SemanticsPropertyReceiver.() -> Unit
                        )
                    )
                }
                Unit
            }
        }
    }
}
