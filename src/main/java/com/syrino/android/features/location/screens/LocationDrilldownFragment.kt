package com.syrino.android.features.location.screens

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import features.location.compose.LocationDrilldownContent
import features.location.compose.LocationDrilldownTitle

/**
 * Lets the member pick their location. It is opened for a result: the chosen LocationData is
 * posted to the caller's request when the screen closes; closing without a pick posts nothing.
 */
class LocationDrilldownFragment : BaseComposeFragment<LocationDrilldownFragmentModel>()
{
    override val viewModel: LocationDrilldownFragmentModel by viewModels {
        LocationDrilldownFragmentModel.Factory(GetLocationsUseCaseImpl(LocationServiceImpl()))
    }

    @Composable
    override fun TitleComponentSlot()
    {
        MNTheme {
            LocationDrilldownTitle { }
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            LocationDrilldownContent()
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun shouldHandleBackPressed() = true

    override fun handleOnBackPressed()
    {
        // The result is posted before navigating back, so the caller has it when this closes.
        viewModel.selectedLocation?.let { MBFragment.postResult(requestID, it) }
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
    }
}
