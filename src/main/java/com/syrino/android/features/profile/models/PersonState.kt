/*
 * Models the states of loading a person: loading, empty, a loaded person with an edit callback and
 * an optional scroll target, or an error carrying a suspending retry.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

sealed class PersonState {
    data object Loading : PersonState()
    data object Empty : PersonState()
    data class Success(
        val person: Person,
        val onEditClick: (ProfileEditScrollTarget?) -> Unit,
        val scrollTargetState: ProfileScrollTargetState? = null,
    ) : PersonState()
    data class Error(
        val error: Throwable,
        val onRetry: suspend () -> Unit,
    ) : PersonState()
}
