/*
 * Builds the picker's pieces in onSetupComponents: a title, a search bar whose new terms go to an
 * ActionDispatcher, a divider, and a recycler list that uses the lazily created adapter. Assigning
 * location runs onLocationPicked. That method reads the lazily supplied save flag and then either
 * commits the change on the current user or posts the pick back to the caller. isSaving is shared
 * across picks, so later picks are ignored while a commit is pending.
 */
package com.syrino.android.features.profile.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Location search: a search bar over a list of matching locations. Picking one saves it on the
 * current user when the "save_on_server" argument is set (AddIntroDismissAction closes the screen,
 * SearchLocationUpdateConsumer 0 reports a failure); otherwise the pick is posted to the caller's
 * request and the screen closes.
 */
class SearchLocationFragment : FullComponentFragment() {
    /**
     * Lazy, so the supplier runs at the first pick rather than at construction. onLocationPicked
     * casts the value to Boolean, so any other type throws ClassCastException.
     */
    val saveOnServerLazy: Lazy<Any> = lazy(SearchLocationSupplier(this, 0))
    val locationLoaderDelegate: Lazy<Any> = lazy(ProfileNavigationActions(18))
    /**
     * Created on first use in onSetupComponents, where it is cast to ComponentAdapter.
     */
    val adapterLazy: Lazy<Any> = lazy(SearchLocationSupplier(this, 1))

    /**
     * Set just before a commit starts. While it is true, onLocationPicked returns at once, so a
     * second pick cannot start another save.
     */
    var isSaving = false

    private val titleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(titleModel)
    private val searchBarModel = SearchBarModel()
    val locationListComponent = RecyclerComponent(RecyclerModel())

    /** The picked location; setting it saves or returns it. */
    var location: LocationData = LocationData()
        set(value) {
            // The field is stored before onLocationPicked runs. It keeps the new value even when a
            // running save makes that call return early.
            field = value
            onLocationPicked(value)
        }

    override fun onSetupComponents() {
        titleModel.configureFor(this)
            .setTitle(R.string.location, SearchLocationUpdateConsumer(this, 1))
            .markDirty()
        titleComponent.attachToFragment(this)

        searchBarModel.setSearchHint(R.string.nux_location_search_action)
        searchBarModel.showWithFocus = true
        searchBarModel.onNewSearchTermListener = ActionDispatcher(this, searchBarModel, 0)
        addHeaderComponent(SearchBarComponent(searchBarModel))
        addHeaderComponent(DividerComponent.separator(MNColor.borderColor))

        locationListComponent.model.apply {
            isSwipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(this@SearchLocationFragment.viewContext)
            adapter = adapterLazy.value as ComponentAdapter<*>
        }
        addBodyComponent(locationListComponent)
    }

    private fun onLocationPicked(item: LocationData) {
        if (isSaving) return
        if (saveOnServerLazy.value as Boolean) {
            isSaving = true
            LoadingDialog.showDark()
            // The location is set on the current user first. commitChanges then sends it, with one
            // callback for success and one for failure.
            User.current().setLocationData(item)
            User.current().commitChanges(this, AddIntroDismissAction(this, 4), SearchLocationUpdateConsumer(this, 0))
        } else {
            // Without server saving, the pick is posted under requestID and the screen is popped.
            // isSaving is never set on this path, so picks are not blocked.
            MBFragment.postResult(requestID, item)
            FragmentNavigator.handleBackPressed()
        }
    }

    override fun isPopupNavigation(): Boolean = true
}
