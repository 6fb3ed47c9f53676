/*
 * Suspends while the fragment's view model fetches the given person with a scroll target.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileScrollTarget

suspend fun ProfileFragment.ProfileFetchPersonCoroutine(personId: Long, scrollTarget: ProfileScrollTarget) {
    viewModel.fetchPerson(personId, scrollTarget)
}
