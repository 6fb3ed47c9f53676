/*
 * Loads the badge through the view model, and does nothing when segmentId is null.
 */
package app.badges2

import com.syrino.android.features.badges.dialogs.BadgeDetailPopup

suspend fun BadgeDetailPopup.loadBadge() {
    this.segmentId?.let { viewModel.loadBadge(it) }
}
