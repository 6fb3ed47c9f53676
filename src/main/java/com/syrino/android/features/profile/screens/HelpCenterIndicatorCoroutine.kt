/*
 * A suspending callback that writes each received count into the view model, replacing the
 * previous value.
 */
package com.syrino.android.features.profile.screens

class HelpCenterIndicatorCoroutine(
    val fragment: YourProfileFragment,
) : suspend (Int) -> Unit {
    override suspend fun invoke(indicatorCount: Int) {
        this.fragment.viewModel.helpCenterIndicatorCount = indicatorCount
    }
}
