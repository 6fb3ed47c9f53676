/*
 * Holds the location picker's state: a drilldown model that pairs a search box with a paged
 * location source, and read access to what was picked. Confirming a pick only triggers back
 * navigation. The picked value is read from selectedLocation on the way out and is not passed
 * along by this class.
 */
package com.syrino.android.features.location.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.location.models.SearchLocationsPageableModel
import com.syrino.android.features.profile.usecases.GetLocationsUseCase
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Search-and-pick list of locations; exactly one location can be chosen.
 */
class LocationDrilldownFragmentModel(getLocationsUseCase: GetLocationsUseCase) :
    BaseComposeFragmentModel<LocationDrilldownFragmentModel>()
{
    /**
     * Built once per view model, so loaded pages and the current search term last as long as the
     * view model.
     */
    val drilldownModel: DrilldownSelectionModel<LocationData> = DrilldownSelectionModel(
        searchModel = SearchModel(searchHint = MNString.fromStringRes(R.string.search)),
        pageableModel = SearchLocationsPageableModel(getLocationsUseCase),
    )

    /** The chosen location, or null while nothing is selected. */
    val selectedLocation: LocationData?
        get() = (drilldownModel.selectedItems.firstOrNull() as? DrilldownRendererData.RegularItem<LocationData>)?.value

    /**
     * Confirming closes the screen; the fragment hands the chosen location back as it closes.
     */
    fun onLocationSelected()
    {
        // Passes no location along; whoever reads selectedLocation while the screen closes gets
        // the pick.
        FragmentNavigator.handleBackPressed()
    }

    class Factory(private val getLocationsUseCase: GetLocationsUseCase) : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
        {
            // The class must match exactly, so a subclass or any other ViewModel type is rejected.
            if (modelClass != LocationDrilldownFragmentModel::class.java)
            {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            // The unchecked cast holds because the class check above has already matched.
            return LocationDrilldownFragmentModel(getLocationsUseCase) as T
        }
    }
}
