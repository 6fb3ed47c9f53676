/*
 * When the observed popup model flags the badge as not found, shows an error toast and then
 * dismisses the popup.
 */
package app.badges2

import androidx.compose.runtime.State
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.models.utils.ToastUtil

fun BadgeDetailPopup.onBadgeNotFound(state: State<BadgeDetailPopupModel>) {
    if (state.value.badgeNotFound) {
        ToastUtil.showError(2131953699)
        this.dismiss()
    }
}
