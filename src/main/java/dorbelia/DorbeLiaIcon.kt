/*
 * Returns a ColumnScope composable that draws the icon named by state.iconId at 20 dp, tinted with
 * the theme icon color and given MNString.EMPTY as its third model argument.
 */
package dorbelia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.dorbelia.DorbeLiaState
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * The state is captured when the lambda is built, and iconId is read from it each time the lambda
 * composes.
 */
fun DorbeLiaIcon(
    state: DorbeLiaState
): @Composable ColumnScope.() -> Unit = {
    val model = IconModel(
        state.iconId,
        MNTheme.colors.icon,
        MNString.EMPTY)
    IconComponent(model, Modifier.size(20.dp))
}
