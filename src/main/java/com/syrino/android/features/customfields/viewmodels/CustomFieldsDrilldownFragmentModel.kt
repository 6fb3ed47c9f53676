/*
 * Builds the state for a screen that picks segments for one custom field. The init block turns the
 * field's settings into a single DrilldownSelectionModel that holds the search box, the selection
 * limit, whether ad hoc entries are allowed, the current selection and a paged segment search. The
 * limit and the selection are Compose state, so the UI tracks changes to them. onSegmentSelected
 * closes the screen only for single-select fields, and Factory is how the fragment gets an
 * instance bound to a given field.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.SearchSegmentsPageableModel
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class CustomFieldsDrilldownFragmentModel(val customField: CustomField) :
    BaseComposeFragmentModel<CustomFieldsDrilldownFragmentModel>() {

    val drilldownSelectionModel: DrilldownSelectionModel<Segment>

    init {
        // A placeholder that is empty or only whitespace falls back to the generic search string;
        // typed input is capped at AppConfig.maxSegmentTitleLength characters.
        val search = SearchModel(
            searchHint = if (customField.placeholder.isNotBlank()) customField.placeholder.toMNString()
            else MNString.fromStringRes(R.string.search),
            inputTransformation = InputTransformation.maxLength(AppConfig.maxSegmentTitleLength)
        )
        // Only DROPDOWN_MULTI_SELECT uses maxResponses; every other response type is limited to 1,
        // so a single-select field with maxResponses 3 still allows one pick.
        val maxSelections = mutableIntStateOf(
            when (customField.responseType) {
                ResponseType.DROPDOWN_MULTI_SELECT -> customField.maxResponses
                else -> 1
            }
        )
        val allowCustomItems = mutableStateOf(customField.allowAdHoc)
        // Segments already saved on the field become the starting selection, each keyed by its id
        // turned into a string and labelled with its title.
        val currentItems = customField.segments.items
            .map { segment -> DrilldownRendererData.RegularItem(segment, segment.title, segment.id.toString(), true) }
        // A snapshot state list lets Compose observe items being added to or removed from the
        // selection.
        val selectedItems = currentItems.toMutableStateList<DrilldownRendererData<Segment>>()
        val showingSelectedItems = mutableStateOf(false)
        // Paged search results are scoped to this field's id.
        val pageableModel = SearchSegmentsPageableModel(customField.id)
        drilldownSelectionModel =
            DrilldownSelectionModel(search, maxSelections, allowCustomItems, selectedItems, showingSelectedItems, pageableModel)
    }

    fun onSegmentSelected() {
        // A single-select field closes the screen right after a pick, while multi-select fields
        // stay open for more picks.
        if (customField.responseType == ResponseType.DROPDOWN_SINGLE_SELECT) FragmentNavigator.handleBackPressed()
    }

    class Factory(private val customField: CustomField) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only an exact class match is accepted; any other requested class throws
            // IllegalArgumentException.
            if (modelClass != CustomFieldsDrilldownFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            // The cast holds because modelClass was just checked to be this class.
            return CustomFieldsDrilldownFragmentModel(customField) as T
        }
    }
}
