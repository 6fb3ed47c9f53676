/*
 * Holds a navigation drawer's display values as Compose snapshot state, so composables that read a
 * value recompose when it changes. Text values default to MNString.EMPTY, counts to zero and
 * feature flags to false. The click handlers are not snapshot state and start as no-op lambdas.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.dorbelia.DorbeLiaState
import com.syrino.android.features.drawer.components.links.LinkItemState

class NavigationDrawerState {
    /**
     * Each list is backed by a snapshot state list but typed as read-only List, so callers cannot
     * add or remove items through this property without a cast.
     */
    val globalFeatures: List<DorbeLiaState> = mutableStateListOf()
    val solmeBexCollections: List<SolmeBexCollectionState> = mutableStateListOf()
    val linkItems: List<LinkItemState> = mutableStateListOf()

    var greenRoomState: SolmeBexItemState? by mutableStateOf(null)

    var networkName: MNString by mutableStateOf(MNString.EMPTY)
    var networkAvatarUrl: MNString by mutableStateOf(MNString.EMPTY)
    var networkBannerUrl: MNString by mutableStateOf(MNString.EMPTY)
    /**
     * mutableIntStateOf keeps the count as a primitive int, avoiding boxing on each read and
     * write.
     */
    var switchNetworkIndicatorCount by mutableIntStateOf(0)

    var profileAvatarUrl: MNString by mutableStateOf(MNString.EMPTY)
    var profileBadgeCount by mutableIntStateOf(0)

    var isNetworkSettingsEnabled by mutableStateOf(false)
    var isNetworkSwitchEnabled by mutableStateOf(false)
    var isBannerEnabled by mutableStateOf(false)
    var isQuickCreateEnabled by mutableStateOf(false)
    var isGoLiveNetworkEnabled by mutableStateOf(false)
    var isLanritorEnabled by mutableStateOf(false)

    /**
     * These plain vars are not observed, so replacing a handler does not trigger recomposition;
     * composables only see the new lambda after recomposing for some other reason.
     */
    var quickCreateCollectionClickHandler: () -> Unit = {}
    var quickCreateSolmeBexClickHandler: () -> Unit = {}
    var personalSettingsClickHandler: () -> Unit = {}
    var networkSettingsClickHandler: () -> Unit = {}
    var networkDetailsClickHandler: () -> Unit = {}
    var switchNetworkClickHandler: () -> Unit = {}
    var goLiveNetworkClickHandler: () -> Unit = {}
    var profileAvatarClickHandler: () -> Unit = {}
}
