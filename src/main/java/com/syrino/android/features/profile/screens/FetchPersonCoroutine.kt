/*
 * A suspending block that asks the fragment's view model to fetch the person whose id was given at
 * construction.
 */
package com.syrino.android.features.profile.screens

import kotlinx.coroutines.CoroutineScope

class FetchPersonCoroutine(
    val fragment: YourProfileFragment,
    val personId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.viewModel.fetchPerson(this.personId)
    }
}
