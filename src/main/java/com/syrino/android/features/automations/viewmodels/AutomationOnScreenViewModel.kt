/*
 * Supplies a SmallDialogModel that carries the data of a triggered automation dialog, with a
 * Factory that passes that data into the constructor.
 */
package com.syrino.android.features.automations.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.ui.dialogs.compose.SmallDialogModel

class AutomationOnScreenViewModel(val triggerData: AutomationDialogTriggeredData) : SmallDialogModel() {
    class Factory(private val triggerData: AutomationDialogTriggeredData) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == AutomationOnScreenViewModel::class.java) {
                // The cast holds because modelClass was just compared with this exact class.
                @Suppress("UNCHECKED_CAST")
                return AutomationOnScreenViewModel(triggerData) as T
            }
            // Any other requested class is rejected, so this factory builds only this one view
            // model.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
