package features.location.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.location.screens.LocationDrilldownScreen
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

/** Title of the location drill-down, with [trailingContent] in the title's last slot. */
@Composable
fun LocationDrilldownTitle(trailingContent: @Composable RowScope.() -> Unit) {
    // The title comes from a fixed string resource id, and trailingContent runs inside the title's
    // RowScope.
    NavigationTitleComponent(string = MNString.fromStringRes(2131952018)) {
        trailingContent()
    }
}

/** Drill-down list bound to the fragment's view model. */
@Composable
fun LocationDrilldownFragment.LocationDrilldownContent() {
    // The bound reference captures the current viewModel, so confirming calls onLocationSelected
    // on that instance.
    LocationDrilldownScreen(
        drilldownSelectionModel = viewModel.drilldownModel,
        onConfirm = viewModel::onLocationSelected
    )
}
