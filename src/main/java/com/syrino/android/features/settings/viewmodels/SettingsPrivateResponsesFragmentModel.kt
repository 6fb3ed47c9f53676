/*
 * Backs the screen that lists the current user's private custom-field responses. The list is paged
 * by CustomFieldsPageableModel and fed to InfiniteLoadingModel. Edit taps open a drilldown or
 * long-text screen for a result, and onSave commits the user's changes. Scrolling to a requested
 * field works as a small state machine. setCustomFieldIdScrollTarget stores LOADING, and every
 * page load runs its onLoaded. onFirstPageLoaded then either highlights the field and scrolls to
 * it, or scrolls to the list end so another page loads.
 */
package com.syrino.android.features.settings.viewmodels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SettingsPrivateResponsesFragmentModel : BaseComposeFragmentModel<SettingsPrivateResponsesFragmentModel>() {

    /**
     * The flags limit the list to answered, private fields without tags. The model is built for
     * the user who is current when this view model is created.
     */
    val customFields: CustomFieldsPageableModel = CustomFieldsPageableModel(
        userId = User.current().id,
        showUnansweredFields = false,
        visibilityType = CustomFieldVisiblityType.PRIVATE,
        includeTags = false,
        displayOnlyPos = true
    )

    val lazyListState: LazyListState = LazyListState()
    val infiniteLoadingModel: InfiniteLoadingModel<Long, CustomField> = InfiniteLoadingModel(
        customFields,
    )

    /**
     * Holds the request id that showFragmentForResult returned for the editor opened most
     * recently. It stays empty until the first edit.
     */
    var drilldownSelectRequestId: String = ""
        private set
    internal val saving: MutableState<Boolean> = mutableStateOf(false)
    private val customFieldScrollTargetState: MutableState<CustomFieldScrollTargetState?> = mutableStateOf(null)
    val isSaving by saving
    init {
        // Attach the private-only model to the current user so edits are committed through it
        User.current().customFields = customFields

        customFields.nextPageLoadStrategy.setOnPageLoadListener {
            val state = getCustomFieldScrollTargetState()
            // Runs only while a target is LOADING and at least one item exists. onLoaded suspends,
            // so it is launched in viewModelScope because the listener itself does not suspend.
            if (state is CustomFieldScrollTargetState.LOADING && customFields.items.isNotEmpty()) {
                viewModelScope.launch { state.onLoaded() }
            }
        }
    }

    // Highlights the target field and scrolls to it, or to the end of the list to load more
    private suspend fun onFirstPageLoaded(customFieldId: Long) {
        val index = customFields.items.indexOfFirst { it.id == customFieldId }
        // Highlights the field if it is found, or if no pages remain. Highlighting when no pages
        // remain ends the search even when the id is never found.
        if (index >= 0 || !customFields.nextPageLoadStrategy.hasMore) {
            setCustomFieldScrollTargetState(CustomFieldScrollTargetState.HIGHLIGHTED(customFieldId))
        }
        if (index >= 0) {
            lazyListState.animateScrollToItem(index)
        } else if (customFields.nextPageLoadStrategy.hasMore) {
            // Example: the target is id 42, it is not among 20 items, and more pages exist. The
            // list scrolls to index 19 and returns with the state left at LOADING. The next page
            // load then retries through the listener.
            lazyListState.animateScrollToItem(customFields.items.size - 1)
            return
        }
        // Once the scroll animation finishes, the target is cleared. coroutineScope waits for the
        // launched child to finish.
        coroutineScope {
            launch { setCustomFieldScrollTargetState(null) }
        }
    }

    fun getCustomFieldScrollTargetState(): CustomFieldScrollTargetState? = customFieldScrollTargetState.value

    // region Button Actions
    fun onCustomFieldEdit(customField: CustomField) {
        when (customField.responseType) {
            ResponseType.DROPDOWN_SINGLE_SELECT, ResponseType.DROPDOWN_MULTI_SELECT -> {
                drilldownSelectRequestId = FragmentNavigator.showFragmentForResult(
                    CustomFieldsDrilldownFragment.createFor(customField)
                )
            }
            // These types, and a null type, are not editable here. A tap on one only logs to the
            // server and does not navigate.
            ResponseType.SHORT_TEXT,
            ResponseType.BADGE,
            ResponseType.TAG,
            null,
                -> Log.toServer(
                Log.Label.UNEXPECTED_FAULT,
                "Unexpected edit custom field tap from Private Responses: id: ${customField.id}, type: ${customField.responseType}"
            )
            ResponseType.LONG_TEXT -> {
                drilldownSelectRequestId = FragmentNavigator.showFragmentForResult(
                    LongTextCustomFieldFragment.createFor(customField)
                )
            }
        }
    }

    fun onSave() {

        // This guard ignores taps while a save is in flight. Both the success and the failure
        // callback clear the flag, which allows a retry.
        if (isSaving) return
        saving.value = true
        User.current().commitChanges(
            FragmentNavigator.subscriptionHandler,
            { saving.value = false },
            { saving.value = false }
        )
    }

    fun setCustomFieldIdScrollTarget(customFieldId: Long?) {
        // A null id leaves any existing target state untouched.
        if (customFieldId == null) return
        setCustomFieldScrollTargetState(
            state = CustomFieldScrollTargetState.LOADING(
                customFieldId = customFieldId,
                onLoaded = { onFirstPageLoaded(customFieldId) },
            )
        )
    }

    fun setCustomFieldScrollTargetState(state: CustomFieldScrollTargetState?) {
        customFieldScrollTargetState.value = state
    }

    // endregion

    // region Factory
    class Factory: ViewModelProvider.Factory {
        /**
         * Only this model class is supported, and any other class throws. The unchecked cast holds
         * because the matched branch built exactly modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                SettingsPrivateResponsesFragmentModel::class.java -> SettingsPrivateResponsesFragmentModel()
                else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            } as T
        }
    }
    // endregion
}
