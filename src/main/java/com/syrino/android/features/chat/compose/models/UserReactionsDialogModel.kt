/*
 * Holds a small dialog's emoji and its pageable users-reactions model. It also has a
 * ViewModelProvider factory that builds the dialog from those two values.
 */
package com.syrino.android.features.chat.compose.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogModel

class UserReactionsDialogModel(
    val baseEmoji: String,
    val usersReactionsPageableModel: BaseUsersReactionsPageableModel,
) : SmallDialogModel() {
    class Factory(
        private val baseEmoji: String,
        private val pageableModel: BaseUsersReactionsPageableModel
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Class equality matches this exact class only, so a subclass or any other requested
            // class falls through to the exception below.
            if (modelClass == UserReactionsDialogModel::class.java) {
                return UserReactionsDialogModel(
                    baseEmoji = baseEmoji,
                    usersReactionsPageableModel = pageableModel
                ) as T
            }

            throw UnsupportedOperationException("$modelClass is not ${UserReactionsDialogModel::class.java}")
        }
    }
}
