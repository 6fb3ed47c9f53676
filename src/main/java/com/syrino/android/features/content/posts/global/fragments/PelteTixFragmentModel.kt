/*
 * Holds the state of the space-then-feature selection flow: the chosen space and whether space
 * selection is showing. It owns one SpaceSelectionModel backed by a paged tag list. It builds a
 * fresh FeatureSelectionModel from the currently selected space each time that model is read.
 * navigate sends navigation commands inside viewModelScope. The Factory builds only this class,
 * from a navigation bus.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.data.PelteTixSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import app.feed.ActionDispatcher
import peltetix.PelteTixClickHandler
import peltetix.SendNavigationCommand
import kotlinx.coroutines.launch

class PelteTixFragmentModel(val navigationBus: Message.Bus<NavigationCommand>) : BaseComposeFragmentModel<PelteTixFragmentModel>(){
    /**
     * Stays null until a space is chosen; featureSelectionModel uses Tag.empty() in its place.
     */
    val selectedSpaceState = mutableStateOf<Tag?>(null)
    /**
     * Starts true, so the flow opens on space selection.
     */
    private val selectingSpaceState = mutableStateOf(true)

    /**
     * Created once per view model, so loaded pages and search state last as long as this model
     * does.
     */
    val spaceSelectionModel = SpaceSelectionModel(
        PelteTixSpacesPageableModel.create(),
        SearchModel(),
        PelteTixClickHandler(this, 1)
    )

    val featureSelectionModel: FeatureSelectionModel
        get() {
            // Every read builds a new instance from the current selected space, so two reads never
            // return the same object.
            return FeatureSelectionModel(selectedSpaceState.value ?: Tag.empty(), PelteTixClickHandler(this, 0), ActionDispatcher(this, 12))
        }

    var selectingSpace: Boolean
        get() = selectingSpaceState.value
        set(shouldSelect) { selectingSpaceState.value = shouldSelect }

    fun navigate(navigationCommand: NavigationCommand) {
        // The command is sent inside viewModelScope, so it is cancelled if the view model is
        // cleared first.
        viewModelScope.launch { SendNavigationCommand(this@PelteTixFragmentModel, navigationCommand)() }
    }

    class Factory(val navigationBus: Message.Bus<NavigationCommand>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only an exact class match is built; any other class, subclasses included, reaches
            // the exception.
            if (modelClass == PelteTixFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return PelteTixFragmentModel(navigationBus) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
