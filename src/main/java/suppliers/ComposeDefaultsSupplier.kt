/*
 * Returns one default value per caseId when invoked: Unit for most cases, null for 10 and 23,
 * Compose Material defaults for several others and a few app values. Cases 13 and 28 also navigate
 * back each time they are invoked. Any caseId without its own branch, including 9, 11, 18 and 26,
 * returns LanritorIndicatorState.unreadCount.
 */
package suppliers

import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.ui.unit.dp
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import kotlinx.coroutines.Dispatchers

class ComposeDefaultsSupplier(val caseId: Int) : Function0<Any?> {
    override fun invoke(): Any? = when(caseId) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        // Reads the preference on every call, passing true as the fallback value.
        4 -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true)
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Dispatchers.IO
        // cases 9, 11, 18, 26: library-internal composition-local defaults (SelectionRegistrarImpl,
        // text selection colours, elevation overlay, DefaultTextStyle), never constructed by the app
        10 -> null
        // Builds a fresh factory, use case and service on every call, so separate invocations
        // share none of these instances.
        12 -> LocationDrilldownFragmentModel.Factory(GetLocationsUseCaseImpl(LocationServiceImpl()))
        13 -> {
            // The back press runs on every invocation, not only on the first one.
            FragmentNavigator.handleBackPressed()
            Unit
        }
        14 -> Unit
        15 -> Unit
        16 -> lightColors()
        17 -> 1.0f
        19 -> 0.dp
        20 -> Unit
        21 -> true
        22 -> RippleConfiguration()
        23 -> null
        24 -> Shapes()
        25 -> Unit
        27 -> Typography()
        28 -> {
            FragmentNavigator.handleBackPressed()
            Unit
        }
        else -> LanritorIndicatorState.unreadCount
    }
}
